/*
 * Grid cell that shows a local image, uploads it through the shared OSSUpload client while a wait
 * dialog is shown, and keeps the resulting object key once the upload succeeds. Its close button
 * removes the cell from the parent given by setViewGroup, which detaches the cell and so cancels
 * any upload still running, and then notifies the cancel and delete listeners. The view's context
 * must be a GeekActivity, because upload builds the dialog from it.
 */
package com.eldetec.android.oss.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss_android_sdk.R;
import com.eldetec.android.oss.OSSUpload;
import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.utils.PrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 图片上传
 */
public class UploadImageView extends RelativeLayout {
    private ImageView imageView;
    /**
     * imageUrl stays null until onSuccess stores the object key; isUpload and getImageUrl both
     * read it.
     */
    private String imageUrl, imagePath, catalog;
    private OSSAsyncTask task;
    private List<CommentBean> mCommentBeanList;
    private UpLoadFinishListener mLoadFinishListener;
    private int totalFileUrls = 0;
    private List<String> imagePaths = new ArrayList<>();
    private List<String> fileUrls = new ArrayList<>();
    private WaitDialog mWaitDialog;
    private View closeBtn;
    private View.OnClickListener deleteListener;
    private CancelListener cancelListener;
    private Context mContext;
    /**
     * Parent this cell is removed from; until it is set, the close button does nothing.
     */
    private ViewGroup viewGroup;

    public UploadImageView(Context context) {
        super(context);
        onCreateView(context);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView(context);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreateView(context);
    }

    private void onCreateView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_image, this, true);
        initView();
        // The close listener is attached here, after initView has found closeBtn.
        closeBtn.setOnClickListener(clickListener);
    }

    private void initView() {
        imageView = findViewById(R.id.image);
        closeBtn = findViewById(R.id.close);
    }

    /**
     * @ 上传图片
     * @param catalog   上传到的目录
     * @param filePath  上传的图片
     * @param mCommentBeanList     选择的图片标识
     */
    public void upload(String catalog, String filePath, List<CommentBean> mCommentBeanList) {
        this.catalog = catalog;
        imagePath = filePath;
        imagePaths.add(filePath);
        this.mCommentBeanList = mCommentBeanList;
        // A new dialog is created on every call, so the isShowing check below only ever sees this
        // fresh dialog; the cast throws unless the context is a GeekActivity.
        mWaitDialog = new WaitDialog((GeekActivity)mContext);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        // The task is kept so that detaching the view can cancel the upload.
        task = OSSUpload.getUpload().request(catalog, filePath, ossUploadCallbac);
    }

    public void setImage(String filePath) {
        if (!filePath.contains("file://")) {
            GeekBitmap.display(mContext, imageView, "file://" + filePath);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * True while no key has been stored, so it stays true after a failed upload.
     */
    public boolean isUpload() {
        return TextUtils.isEmpty(imageUrl);
    }

    private OSSUpload.OnOSSUploadCallbac ossUploadCallbac = new OSSUpload.OnOSSUploadCallbac() {
        @Override
        public void onProgress(long currentSize, long totalSize, int progress) {
        }

        @Override
        public void onSuccess(String url) {
            // Stored before the listener runs, so loadFinish handlers already see this cell as
            // finished.
            imageUrl = url;
            if (mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
            if (mLoadFinishListener != null) mLoadFinishListener.loadFinish();
        }

        @Override
        public void onFailure() {
            // imageUrl is left untouched, so the cell still counts as not uploaded and getImageUrl
            // returns null for it.
            if (mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
           PrintUtil.toastMakeText("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
        }
    };

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // If the cell is attached, removing it from its parent detaches it, so
            // onDetachedFromWindow cancels the task before the listeners below run.
            if (view.equals(closeBtn) && viewGroup != null) {
                viewGroup.removeView(UploadImageView.this);
                setOnDeleteListener(deleteListener);
                if (cancelListener != null)
                    cancelListener.cancel(UploadImageView.this);
                if (deleteListener != null)
                    deleteListener.onClick(view);
            }
        }
    };

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void cancel() {
        // Does nothing until upload has been called.
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    public void setOnDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface CancelListener {
        public void cancel(View uploadImageView);
    }

    public interface UpLoadFinishListener {
        public void loadFinish();
    }

    public void setUploadFinisfListener(UpLoadFinishListener loadFinishListener) {
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if (loadFinishListener != null) {
            this.mLoadFinishListener = loadFinishListener;
        }
    }
}
