/*
 * Bottom sheet that shares a fixed download-page link to WeChat Moments, a WeChat chat, Weibo, QQ
 * or QZone through Umeng. Unlike ShareDialog, the buttons do not dismiss the sheet. The shared
 * MyUmShareListener dismisses it when a share starts and shows a toast on success, failure or
 * cancel. The QQ button first requests storage read and write permission at runtime, and only the
 * success callback of listener starts the QQ share. If the user has permanently denied the
 * permission, a settings dialog is shown instead.
 */
package com.taldelix.yangrenmatou.dialog;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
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
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ShareDownDialog extends GeekDialog {
    @FindViewById(id = R.id.ib_friend)
    private ImageButton friendIb;

    @FindViewById(id = R.id.ib_goodfriend)
    private ImageButton goodIb;

    @FindViewById(id = R.id.ib_share_clean)
    private ImageButton cleanIb;

    @FindViewById(id = R.id.ib_qqfriend)
    private ImageButton qqfriendIb;

    @FindViewById(id = R.id.ib_qqkongjian)
    private ImageButton qzoneIb;

    @FindViewById(id = R.id.ib_weibo)
    private ImageButton weiboIb;
    /**
     * Every platform shares this one fixed link.
     */
    private String shareUrl = "http://api.shop.example/share/to_download.htm";
    private UMShareListener umShareListener;//分享回调监听
    private UMWeb web;
    private WaitDialog waitDialog;

    public ShareDownDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.share_wait, MATCH_PARENT, WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        umShareListener = new MyUmShareListener();
        waitDialog = new WaitDialog(mActivity);

        cleanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        friendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new thumbnail from a bundled mipmap resource instead of a
                // remote image.
                UMImage image = new UMImage(mActivity, R.mipmap.icon_yunzhe);
                web = new UMWeb(shareUrl);
                web.setTitle("示例商城");
                web.setDescription("示例商城");
                web.setThumb(image);
                // There is no dismiss here. The sheet closes in MyUmShareListener.onStart once
                // Umeng begins the share.
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        goodIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UMImage image = new UMImage(mActivity, R.mipmap.icon_yunzhe);
                web = new UMWeb(shareUrl);
                web.setTitle("示例商城");
                web.setDescription("示例商城");
                web.setThumb(image);
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        weiboIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(mActivity, R.mipmap.icon_yunzhe);
                web = new UMWeb(shareUrl);
                web.setTitle("示例商城");
                web.setThumb(image);
                web.setDescription("示例商城");
                new ShareAction(mActivity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        qqfriendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The QQ share is deferred. It runs from listener.onSucceed only after both
                // storage permissions are granted.
                checkStoragePermission();
            }
        });

        qzoneIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QZone is the only target shared without a thumbnail.
                web = new UMWeb(shareUrl);
                web.setTitle("示例商城");
                web.setDescription("示例商城");
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    private void checkStoragePermission() {
        // Both permissions go in one request under code 11. The outcome arrives in listener below.
        AndPermission.with(mActivity)
                .requestCode(PERMISSION_CODE_WRITE_STORAGE)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(listener)
                .start();

    }

    /**
     * A field initializer runs before the constructor body, so listener is already set when the QQ
     * button can call checkStoragePermission.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            UMImage image = new UMImage(mActivity, R.mipmap.icon_yunzhe);
            web = new UMWeb(shareUrl);
            web.setTitle("示例商城");
            web.setThumb(image);
            web.setDescription("示例商城");
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }

        // When the denial is not permanent, nothing is shown and the sheet stays open. Tapping QQ
        // again repeats the request.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(mActivity, PERMISSION_CODE_WRITE_STORAGE)
                        .setTitle("存储权限申请失败")
                        .setMessage("您拒绝了我们必要的存储权限，不能选择您想要的图片了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    public static WaitDialog show(GeekActivity activity) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.show();
        return dialog;
    }

    private class MyUmShareListener implements UMShareListener {

        /**
         * Dismissing here closes the sheet for every platform, but only once a share actually
         * starts.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            PrintUtil.toastMakeText("分享成功");
        }

        /**
         * The throwable may be null, so only a non-null one has its message logged.
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            PrintUtil.toastMakeText("分享失败");
            if (throwable != null) {
                PrintUtil.log("throw:" + throwable.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            PrintUtil.toastMakeText("分享取消");
        }
    }

    /**
     * Passed both to the permission request and to the settings dialog, so both flows use the same
     * code.
     */
    private static final int PERMISSION_CODE_WRITE_STORAGE = 11;
}
