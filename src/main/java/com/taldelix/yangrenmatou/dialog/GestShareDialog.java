/*
 * Shows a bottom sheet of share buttons that post a registration link carrying the user id to
 * WeChat Moments, WeChat, Sina Weibo, QQ or QZone through the UMeng share SDK. Each button
 * dismisses the dialog, builds a fresh UMWeb with the shared thumbnail, title and description, and
 * starts a ShareAction. MyUmShareListener reports the outcome of that share as a toast. The static
 * show helper is separate: it opens a WaitDialog and returns it.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class GestShareDialog extends GeekDialog {

    @FindViewById(id = R.id.ib_friend)
    private ImageButton friendIb;
    @FindViewById(id = R.id.ib_goodfriend)
    private ImageButton goodIb;
    @FindViewById(id = R.id.ib_weibo)
    private ImageButton weiboIb;
    @FindViewById(id = R.id.ib_qqfriend)
    private ImageButton qqfriendIb;
    @FindViewById(id = R.id.ib_qqkongjian)
    private ImageButton qzoneIb;
    @FindViewById(id = R.id.ib_share_clean)
    private ImageButton cleanIb;

    private int userId;
    /**
     * Built once in the constructor, so every button shares the same link for this user.
     */
    private String shareUrl;

    /**
     * Replaced on every tap, so it holds only the most recent share's media.
     */
    private UMWeb web;
    /**
     * One listener instance handles callbacks for all five platforms.
     */
    private UMShareListener umShareListener;

    /**
     * Thumbnail made from an app drawable, created once and attached to every share.
     */
    private UMImage mUMImage;

    public GestShareDialog(GeekActivity activity, int userId) {
        super(activity);
        setContentView(R.layout.share_wait, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        this.userId = userId;
        umShareListener = new MyUmShareListener();
        mUMImage = new UMImage(activity, R.mipmap.icon_yunzhe);
        // The user id goes into the userId query parameter; an id of 42 ends the link with
        // userId=42.
        shareUrl = "http://api.shop.example/share/to_register.htm?userId=" + userId;
        cleanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        friendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the share starts, so it is gone whether the share
                // succeeds, fails or is cancelled.
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle("示例店铺");
                web.setDescription("示例店铺");
                // WEIXIN_CIRCLE targets WeChat Moments; the other buttons differ only in the
                // SHARE_MEDIA constant.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
            }
        });
        goodIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle("示例店铺");
                web.setDescription("示例店铺");
                // WEIXIN targets a WeChat chat.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
            }
        });
        weiboIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle("示例店铺");
                web.setDescription("示例店铺");
                new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });
        qqfriendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle("示例店铺");
                web.setDescription("示例店铺");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
            }
        });
        qzoneIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle("示例店铺");
                web.setDescription("示例店铺");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Shows and returns a WaitDialog, unrelated to the share sheet; the caller keeps the reference
     * to dismiss it.
     */
    public static WaitDialog show(GeekActivity activity) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.show();
        return dialog;
    }

    /**
     * 自定义UMShareListener
     */
    private class MyUmShareListener implements UMShareListener {
        /**
         * Nothing happens when a share starts; feedback comes only on result, error or cancel.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            PrintUtil.toastMakeText("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            PrintUtil.toastMakeText("分享失败");
            // The error toast always shows; the exception message is logged only when a throwable
            // is passed.
            if (throwable != null) {
                PrintUtil.log("throw:" + throwable.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            PrintUtil.toastMakeText("分享取消");
        }
    }
}
