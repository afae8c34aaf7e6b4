/*
 * Every gateway call runs through this one AsyncTask. onPreExecute shows an optional progress
 * dialog. doInBackground puts the common order fields, lets the subclass add its own through fill,
 * signs the JSON and POSTs it to SERVER plus action. onPostExecute dismisses the dialog and routes
 * by ret_code: "0000" and "2008" run onResult then onSuccess, and other codes run onHelpHint when
 * present, then onFailure. Sensitive values pass through secret, so they leave the device
 * RSA-encrypted with the gateway key.
 */
package com.zenbevio.secure.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.util.CryptoUtils;
import com.zenbevio.secure.util.Logger;
import com.zenbevio.secure.util.SignUtils;
import com.zenbevio.secure.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付网关请求：在后台线程把签名（SignUtils）并加密敏感字段（CryptoUtils）后的JSON POST到网关，在主线程回调。
 * ret_code "0000"（成功）与"2008"（交易处理中）回调onSuccess，其余回调onFailure。
 */
public abstract class BaseTask extends AsyncTask<String, Void, JSONObject> {

	/** 网关地址，主机名由hosts指向网关 */
	public static String SERVER = "https://pay.zenbevio.example/zenpay/";

	/** MD5签名密钥 */
	static final String SIGN_KEY = "zenbevio-md5-201808";

	/** 网关的RSA公钥（X.509，Base64） */
	static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCCu5zJHjKSj/W1y+0IfRNBhD5aSKgIiyqDPcRf+DWEJWM7OyKP2AzifAU9t+/ehlkALNSoMf1Az/k1u4raE63a22b+qpK52/dsyEpGb0UVi2CieGJz4Zx8ZmamukD/WhZPG6c7OslCUvMontsbHzzmQYPIWJcg9eJ1suE2v4cHAQIDAQAB";

	protected final Activity context;

	protected final PayInfo info;

	private final String action;

	private final String loading;

	private ProgressDialog progress;

	/**
	 * A null or empty loading text means no progress dialog is shown.
	 */
	protected BaseTask(Activity activity, PayInfo payInfo, String action, String loading) {
		this.context = activity;
		this.info = payInfo;
		this.action = action;
		this.loading = loading;
	}

	/** 填写本请求的参数 */
	protected abstract void fill(JSONObject params, String... args) throws JSONException;

	/** 加密后放入参数，空值不放 */
	protected static void secret(JSONObject params, String key, String value) throws JSONException {
		// Null or empty values are left out, so the key is absent rather than blank. For example,
		// SignCardTask omits verify_code when no code was typed.
		if (!StringUtils.isEmpty(value)) {
			params.put(key, CryptoUtils.encrypt(value, RSA_PUBLIC_KEY));
		}
	}

	@Override
	protected void onPreExecute() {
		if (!StringUtils.isEmpty(loading)) {
			progress = ProgressDialog.show(context, null, loading);
		}
		// Runs on the main thread before the request starts.
		onStart();
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		HttpURLConnection conn = null;
		try {
			JSONObject params = new JSONObject();
			// info must still hold a PayRequest; after PayInfo.clear this throws, and the task
			// ends as the "9999" failure.
			PayRequest request = info.getPayRequest();
			params.put("oid_partner", request.oid_partner);
			params.put("oid_userno", request.oid_userno);
			params.put("no_order", request.no_order);
			params.put("money_order", request.money_order);
			params.put("notify_url", request.notify_url);
			params.put("pay_product", request.pay_product);
			// fill runs after the common fields, so a subclass putting the same key replaces the
			// shared value, as SignCardTask does with oid_userno.
			fill(params, args);
			// The signature covers every field, encrypted ones included, so nothing may be added
			// to params after this line.
			byte[] body = SignUtils.sign(params, SIGN_KEY).toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(SERVER + action).openConnection();
			// 15 seconds each for connect and read. A timeout is caught below and reported as a
			// failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4 KB chunks until read reports end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(data.toString("UTF-8"));
		} catch (Exception e) {
			Logger.error("BaseTask", action + ": " + e.getMessage(), e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// The dialog is dismissed before any callback, so a callback that finishes the page does
		// not leave it showing.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		if (json == null) {
			// Null means the request itself failed; subclasses receive retCode "9999" and a null
			// json.
			onFailure(null, "9999", "网络连接失败，请稍后重试");
			return;
		}
		String code = json.optString("ret_code");
		// "2008" (still processing) also counts as success, so onSuccess cannot assume the payment
		// has completed.
		if ("0000".equals(code) || "2008".equals(code)) {
			onResult(json);
			onSuccess(json);
		} else {
			if (json.has("binary_help")) {
				onHelpHint(json);
			}
			onFailure(json, code, json.optString("ret_msg"));
		}
	}

	/** 成功应答在onSuccess之前的处理 */
	protected void onResult(JSONObject json) {
	}

	public void onStart() {
	}

	public void onSuccess(JSONObject json) {
	}

	public void onFailure(JSONObject json, String retCode, String retMsg) {
		StringUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
	}

	public void onHelpHint(JSONObject json) {
	}
}
