/*
 * Uploads local files to an OSS bucket through one shared client and reports progress, success and
 * failure to a listener the caller supplies. getUpload returns the single lazily created instance.
 * init must run before request, and only its first call builds the client: with no token URL it
 * uses fixed access keys, otherwise a federation provider that fetches temporary credentials from
 * that URL. request builds a unique object key from the catalog, the current date and a random
 * UUID, then starts an asynchronous put. MyProgressCallback and MyCompletedCallback turn the SDK
 * callbacks for that put into OnOSSUploadCallbac calls.
 */
package com.eldetec.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @ 上传文件到OSS
 * 
 */
public class OSSUpload {
	/**
	 * The single shared instance, created on the first getUpload call and never replaced.
	 */
	private static OSSUpload ossUpload;
	private static final String ACCESSKEY_ID = ""; // 阿里云提供的ACCESSKEY_ID
	private static final String ACCESS_KEYSECRET = ""; // 阿里云提供的ACCESS_KEYSECRET
	private static final String BUCKET_NAME = "example-bucket"; // OSSBucket的名字
	private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com"; // 提供的ENDPOINT

	/**
	 * Client built once by init; it stays null until then, and while it is null request throws.
	 */
	private OSS oss;
	public static OSSUpload getUpload() {
		// The outer check skips locking once the instance exists; the inner check under the class
		// lock stops two threads that both saw null from creating two instances.
		if (ossUpload == null) {
			synchronized (OSSUpload.class) {
				if (ossUpload == null) {
					ossUpload = new OSSUpload();
				}
			}
		}
		return ossUpload;
	}
 
	public void init(Context context) {
        // Passing null selects the fixed access-key credentials in the two-argument init.
        init(context, null);
	}
	
	public void init(Context context, final String ossTokenUrl) {
		// Only the first call builds the client; later calls, even with a different token URL,
		// keep the existing client and its credentials.
		if (oss == null) {
            OSSCredentialProvider credentialProvider;
            if (ossTokenUrl == null) {
                credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESSKEY_ID, ACCESS_KEYSECRET);
            } else {
                // The SDK asks this provider for credentials, and each getFederationToken call
                // sends a fresh HTTP GET to the token URL.
                credentialProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        try {
                            URL stsUrl = new URL(ossTokenUrl);
                            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();

                            InputStream input = conn.getInputStream();
                            String jsonText = IOUtils.readStreamAsString(input, "utf-8");
                            // The response must be JSON with a data object holding accessKeyId,
                            // accessKeySecret, securityToken and expiration; a missing field
                            // throws JSONException.
                            JSONObject jsonObjs = new JSONObject(jsonText).getJSONObject("data");

                            String ak = jsonObjs.getString("accessKeyId");
                            String sk = jsonObjs.getString("accessKeySecret");
                            String token = jsonObjs.getString("securityToken");
                            String expiration = jsonObjs.getString("expiration");
                            return new OSSFederationToken(ak, sk, token, expiration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };
            }
            // These limits apply to every request of the shared client, so all views uploading at
            // once share the three concurrent slots.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，15秒
            conf.setMaxConcurrentRequest(3); // 最大并发请求数
            conf.setMaxErrorRetry(3); // 失败后最大重试次数
            
			oss = new OSSClient(context, ENDPOINT, credentialProvider, conf);
		}
	}

    /**
     * @ 请求上传OSS
     * @param catalog
     * 上传到OSS的目录
     * @param filePath
     * 文件路径
     * @param onOSSUploadCallbac
     * 上传状态的回调
     * */
    public OSSAsyncTask request(String catalog, String filePath, OnOSSUploadCallbac onOSSUploadCallbac) {
		// init must have run at least once on this instance before any upload can start.
		if (oss == null) {
			throw new RuntimeException("OSS No initialization");
		}
		// Takes everything after the last dot, so /sdcard/a.photo.jpg gives jpg; with no dot,
		// lastIndexOf returns -1 and the whole path becomes the suffix.
		String postfix = filePath.substring(
				filePath.lastIndexOf('.') + 1, filePath.length());//获取文件后缀名称
		StringBuilder objectKey = new StringBuilder(catalog + "/");
		String name = UUID.randomUUID().toString() + "." + postfix;//生成文件名称
		// The key becomes catalog/yyyy/MM/dd/<uuid>.<suffix>, so catalog avatar and a .png file
		// give avatar/yyyy/MM/dd/<uuid>.png, with the date taken from the device clock in its
		// default time zone; the random UUID keeps two uploads of the same file from getting the
		// same key.
		objectKey.append(new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/").append(name);
		OSSProgressCallback<PutObjectRequest> progressCallback = new MyProgressCallback(onOSSUploadCallbac);
		OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback = new MyCompletedCallback(onOSSUploadCallbac);
		// The SDK reads the file from filePath, so it must name a readable local file.
		PutObjectRequest putObjectRequest = new PutObjectRequest(BUCKET_NAME, objectKey.toString(), filePath);
		putObjectRequest.setProgressCallback(progressCallback);
		// Returns at once with the running task, which callers keep so they can cancel the upload;
		// results arrive only through the callbacks.
		return oss.asyncPutObject(putObjectRequest, completedCallback);
	}

	/**
	 * @ 网络请求回调
	 * */
	private class MyCompletedCallback implements
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
		private OnOSSUploadCallbac onOSSUploadCallbac;

		public MyCompletedCallback(OnOSSUploadCallbac onOSSUploadCallbac) {
			this.onOSSUploadCallbac = onOSSUploadCallbac;
		}

		/**
		 * Passes back the generated object key, such as avatar/yyyy/MM/dd/<uuid>.png, rather than
		 * a full URL; with a null listener the result is dropped.
		 */
		@Override
		public void onSuccess(PutObjectRequest request, PutObjectResult result) {
			if (onOSSUploadCallbac != null)
				onOSSUploadCallbac.onSuccess(request.getObjectKey());
		}

		@Override
		public void onFailure(PutObjectRequest request,
				ClientException clientException, ServiceException serviceException) {
			// Logs the request and both exceptions as JSON before notifying, because the
			// listener's onFailure receives no error details.
			PrintUtil.log("request:" + JSONUtil.toString(request)
					+ "\nclientException:" + JSONUtil.toString(clientException)
					+ "\nServiceException:" + JSONUtil.toString(serviceException));
			
			if (onOSSUploadCallbac != null) onOSSUploadCallbac.onFailure();
		}
	}

	private class MyProgressCallback implements
			OSSProgressCallback<PutObjectRequest> {

		private OnOSSUploadCallbac onOSSUploadCallbac;

		public MyProgressCallback(OnOSSUploadCallbac onOSSUploadCallbac) {
			this.onOSSUploadCallbac = onOSSUploadCallbac;
		}

		@Override
		public void onProgress(PutObjectRequest request,
				long currentSize, long totalSize) {
            if (onOSSUploadCallbac != null) {
                // The percentage is truncated toward zero: 512 of 2048 bytes gives 25.0 and then
                // 25, and a totalSize of zero gives NaN, which intValue turns into 0.
                Double pctD = (Double.valueOf(currentSize) / Double.valueOf(totalSize)) * 100;
                onOSSUploadCallbac.onProgress(currentSize, totalSize, pctD.intValue());
			}
		}
	}

	/**OSS文件上传状态的回调*/
	public interface OnOSSUploadCallbac {
		/**
		 * @ 上传成功返回地址
		 * @param imageUrl
		 * 上传成功的图片的地址
		 * */
        void onSuccess(String imageUrl);

		/**
		 * @ 上传失败
		 * */
        void onFailure();

		/**
		 * @ 上传的进度
         * @param currentSize
		 * 当前已上传的大小
         * @param totalSize
		 * 当前需上传的大小
		 * */
        void onProgress(long currentSize, long totalSize, int progress);
	}

}
