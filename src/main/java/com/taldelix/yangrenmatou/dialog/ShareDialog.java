/*
 * Bottom sheet that shares a link card for the given URL to WeChat Moments, a WeChat chat, QQ or
 * QZone through Umeng's ShareAction. The constructor sets the layout, builds one logo thumbnail
 * and wires each button. Each share button first dismisses the sheet. It then builds a fresh UMWeb
 * with the fixed title and description and starts the share with a common listener. Only the two
 * WeChat buttons check that the WeChat client is installed. The static show helper opens a
 * separate WaitDialog.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseApplication;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ShareDialog extends GeekDialog {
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

    private String shareUrl;
    /**
     * Stays 0 when no user is cached.
     */
    private int mShareUserId = 0;
    private UMShareListener umShareListener;//分享回调监听
    /**
     * Built once in the constructor and reused as the thumbnail for all four platforms.
     */
    private final UMImage mUMImage;
    private UMWeb web;
    /**
     * mTitle and mDes are package-visible. They become the title and description of every shared
     * card.
     */
    String mTitle = "【购物省钱上优购】邀您成为优购VIP";
    String mDes = "尊享会员全场折扣，买什么都打折，最低低至6折，花好每一分钱，享受生活尽在优购";

    public ShareDialog(GeekActivity activity, String shareUrl) {
        super(activity);
        setContentView(R.layout.share_wait_friend, MATCH_PARENT, WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        umShareListener = new MyUmShareListener();

        // Integer.parseInt throws NumberFormatException if the cached id is not a plain integer,
        // for example "12a". That would abort the constructor.
        if(UserCache.getUser()!=null){
            mShareUserId = Integer.parseInt(UserCache.getUser().getId());
        }

        // The click listeners below read the constructor parameter shareUrl, which shadows this
        // field inside the constructor. Changing the field later would not change the shared link.
        this.shareUrl = shareUrl;
        //友盟  内容配置
        mUMImage = new UMImage(activity, "http://static.shop.example/images/logo1.png");


        cleanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        friendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the install check, so it is already gone when the
                // "WeChat not installed" toast appears.
                dismiss();
                // The check uses WEIXIN even though this button shares to WEIXIN_CIRCLE. Both
                // targets go through the same WeChat client.
                if (!BaseApplication.mUmShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    PrintUtil.toastMakeText("未安装微信客户端，请安装后重试。");
                    return;
                }
                // The web field is overwritten on every tap. Only the most recent share's card is
                // kept.
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle(mTitle);
                web.setDescription(mDes);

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
                dismiss();
                if (!BaseApplication.mUmShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    PrintUtil.toastMakeText("未安装微信客户端，请安装后重试。");
                    return;
                }
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle(mTitle);
                web.setDescription(mDes);

                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        qqfriendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the WeChat buttons, this button runs no client-installed check before
                // sharing.
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle(mTitle);
                web.setDescription(mDes);

                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        qzoneIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                web = new UMWeb(shareUrl);
                web.setThumb(mUMImage);
                web.setTitle(mTitle);
                web.setDescription(mDes);

                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    /**
     * Returns the shown WaitDialog so the caller can dismiss it later. It is not tied to any
     * ShareDialog instance.
     */
    public static WaitDialog show(GeekActivity activity) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.show();
        return dialog;
    }

    /**
     * Only cancellation gives feedback, as a toast. Start, success and error callbacks do nothing.
     */
    private class MyUmShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            PrintUtil.toastMakeText("分享取消");
        }
    }

}
