/*
 * Single image view that shows a local picture, uploads it through the shared OSSUpload client and
 * shows the percentage in a text view until the upload succeeds. Each SDK callback posts its UI
 * work through pctTv, so changes to the text and its visibility run on the UI thread, and success
 * is passed on to an optional UploadCallBack. Detaching the view cancels the running upload.
 */
package com.eldetec.android.oss.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss_android_sdk.R;
import com.eldetec.android.oss.OSSUpload;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.utils.PrintUtil;

/**
 * @ 图片上传
 */
public class UploadSingleView extends RelativeLayout {
    private Context mContext;
    private ImageView imageView;
    private TextView pctTv;
    /**
     * Null until onSuccess stores the object key returned by OSSUpload.
     */
    private String imageUrl;
    private OSSAsyncTask task;
    private UploadCallBack uploadCallBack;
    private String imagePath;

    public UploadSingleView(Context context) {
        super(context);
        onCreateView(context);
    }

    public UploadSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView(context);
    }

    public UploadSingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreateView(context);
    }

    private void onCreateView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_head, this, true);
        initView();
    }

    private void initView() {
        imageView = findViewById(R.id.image);
        pctTv = findViewById(R.id.pct);
    }

    /**
     * @ 上传图片
     * @param catalog
     * 上传到的目录
     * @param filePath
     * 上传的图片
     */
    public void upload(String catalog, String filePath) {
        if (!filePath.contains("file://")) {
            GeekBitmap.display(mContext, imageView, "file://" + filePath);
        } else {
            GeekBitmap.display(mContext, imageView, filePath);
        }
        // The task is kept so that cancel and onDetachedFromWindow can stop the upload.
        task = OSSUpload.getUpload().request(catalog, filePath, ossUploadCallbac);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isUpload() {
        return TextUtils.isEmpty(imageUrl);
    }

    private OSSUpload.OnOSSUploadCallbac ossUploadCallbac = new OSSUpload.OnOSSUploadCallbac() {
        @Override
        public void onProgress(long currentSize, long totalSize, final int progress) {
            pctTv.post(new Runnable() {
                @Override
                public void run() {
                    // progress is the truncated percentage from OSSUpload, so 25 is shown as 25%.
                    pctTv.setText(progress + "%");
                }
            });
        }

        @Override
        public void onSuccess(String url) {
            // Assigned before posting, so isUpload turns false as soon as this callback runs,
            // ahead of the posted UI work.
            imageUrl = url;
            pctTv.post(new Runnable() {
                @Override
                public void run() {
                    // The percentage is hidden first, and the callback then runs in the same
                    // posted runnable.
                    pctTv.setVisibility(GONE);
                    if (uploadCallBack != null) {
                        uploadCallBack.onSuccess(imageUrl);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            // imageUrl stays null here, so isUpload keeps returning true and the owner can call
            // upload again.
            pctTv.post(new Runnable() {
                @Override
                public void run() {
                    GeekBitmap.display(mContext, imageView, imagePath);
                    PrintUtil.toastMakeText("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                }
            });
        }
    };

    /**
     * Public so owners can stop an upload early; does nothing if upload was never called.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    public interface UploadCallBack {
        public void onSuccess(String imageUrl);
    }

    public void setUploadCallBack(UploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the running upload when the view leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }
}
