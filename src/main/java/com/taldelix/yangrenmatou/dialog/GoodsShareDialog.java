/*
 * A bottom-anchored share sheet: each target button builds a UMWeb link card to the fixed shareUrl
 * with a fixed title and description, then sends it to one SHARE_MEDIA platform through the Umeng
 * ShareAction. One MyUmShareListener, shared by all buttons, shows the instance's WaitDialog when
 * sharing starts and dismisses it with a toast on success, error or cancel. The static show()
 * helper makes a separate WaitDialog that has nothing to do with a dialog instance.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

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

public class GoodsShareDialog extends GeekDialog {

    @FindViewById(id = R.id.ib_friend)
    private ImageButton friendIb;
    @FindViewById(id = R.id.ib_goodfriend)
    private ImageButton goodIb;
    @FindViewById(id = R.id.ib_weibo)
    private ImageButton weiboIb;
    @FindViewById(id = R.id.ib_qqfriend)
    private ImageButton qqfriendIb;
    @FindViewById(id = R.id.ib_qqkongjian )
    private ImageButton qzoneIb;
    @FindViewById(id = R.id.ib_share_clean)
    private ImageButton cleanIb;

    /**
     * Rebuilt on every click, so each share carries freshly set fields.
     */
    private UMWeb web;
    /**
     * Single link target used by every share button.
     */
    private String shareUrl = "http://api.shop.example/share/to_download.htm";
    private UMShareListener umShareListener;
    /**
     * Shared by all platforms through the listener; opened in onStart and closed in each of the
     * three ending callbacks.
     */
    private WaitDialog waitDialog;

    public GoodsShareDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.share_wait, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);

        // Created before the buttons are wired, so every button reports to the same listener and
        // wait dialog.
        umShareListener=new MyUmShareListener();
        waitDialog=new WaitDialog(mActivity);

        cleanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sends to SHARE_MEDIA.WEIXIN_CIRCLE without a thumbnail; goodIb does the same for
        // SHARE_MEDIA.WEIXIN.
        friendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web = new UMWeb(shareUrl);
                web.setTitle("示例商店");// 标题
                web.setDescription("示例商店");// 描述
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        goodIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web = new UMWeb(shareUrl);
                web.setTitle("示例商店");// 标题
                web.setDescription("示例商店");// 描述
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        weiboIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SINA and QQ cards get the app's mipmap icon as a thumbnail; the other
                // targets send none.
                UMImage image = new UMImage(mActivity, R.mipmap.icon_yunzhe);

                web = new UMWeb(shareUrl);
                web.setTitle("示例商店");// 标题
                web.setThumb(image); // 缩略图
                web.setDescription("示例商店");// 描述
                new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.SINA)
                       .setCallback(umShareListener)
                        .share();
            }
        });
        qqfriendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(mActivity, R.mipmap.icon_yunzhe);

                web = new UMWeb(shareUrl);
                web.setTitle("示例商店");// 标题
                web.setThumb(image); // 缩略图
                web.setDescription("示例商店");// 描述
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        // Sends to SHARE_MEDIA.QZONE without a thumbnail, like the friend buttons.
        qzoneIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web = new UMWeb(shareUrl);
                web.setTitle("示例商店");// 标题
                web.setDescription("示例商店");// 描述
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });

    }
    /**
     * Opens and returns a new WaitDialog for the given activity; the caller owns it and must
     * dismiss it.
     */
    public static WaitDialog show(GeekActivity activity) {
        WaitDialog waitDialog = new WaitDialog(activity);
        waitDialog.show();
        return waitDialog;
    }
    /**
     * Closes the instance's wait dialog on each ending callback and reports the outcome with a
     * toast.
     */
    private class MyUmShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            waitDialog.show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            waitDialog.dismiss();
            PrintUtil.toastMakeText("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            waitDialog.dismiss();
            PrintUtil.toastMakeText("分享失败");
            // The throwable may be null, so its message is logged only when present.
            if (throwable != null) {
                PrintUtil.log("throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            waitDialog.dismiss();
            PrintUtil.toastMakeText("分享取消");
        }
    }
}
