/*
 * Shows a bottom-anchored sheet of buttons that shares one bitmap, supplied at construction, as an
 * image to one of five social platforms through the Umeng ShareAction API. The constructor
 * inflates the layout, creates one result listener shared by all buttons, and wires each button.
 * The cancel button only dismisses. Each platform button dismisses, wraps the bitmap in a new
 * UMImage and starts a share whose outcome MyUmShareListener reports by toast. The static show
 * method is separate and only pops up a WaitDialog.
 */
package com.taldelix.yangrenmatou.dialog;

import android.graphics.Bitmap;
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

public class GoodsShareFourDialog extends GeekDialog {

	/**
	 * The annotated button fields are never assigned in this class, yet the constructor reads them
	 * right after setContentView, so they must be bound by then or every setOnClickListener call
	 * would throw NullPointerException.
	 */
	@FindViewById(id = R.id.ib_share_clean)
	private ImageButton cleanIb;             // 取消
	@FindViewById(id = R.id.ib_friend)
	private ImageButton friendIb;            // 朋友圈 
	@FindViewById(id = R.id.ib_goodfriend)
	private ImageButton goodIb;            // 好友
	@FindViewById(id = R.id.ib_weibo)
	private ImageButton weiboIb;            // 微博
	@FindViewById(id = R.id.ib_qqfriend)
	private ImageButton qqfriendIb;         // QQ好友
	@FindViewById(id = R.id.ib_qqkongjian)
	private ImageButton qzoneIb;            // QQ空间
	
	private String shareUrl;
	private UMWeb web ;
	private UMImage mUMImage;
	private String mDescription;
	
	private UMShareListener umShareListener;

	
	/**
	 * activity and bitmap are final so the click listeners can capture them; the bitmap is held
	 * for the dialog's life and wrapped anew on each click.
	 */
	public GoodsShareFourDialog(final GeekActivity activity,final Bitmap bitmap) {
		super(activity);
		setContentView(R.layout.share_wait, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.BOTTOM);
		umShareListener = new MyUmShareListener();
		
		cleanIb.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();									
			}
		});
		
	    friendIb.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Dismissing before sharing closes the sheet whatever the share's outcome. Every
				// click builds its own UMImage, so repeated taps never reuse a media object.
				dismiss();	
					UMImage image = new UMImage(activity, bitmap);
					new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withMedia(image).setCallback(umShareListener).share();
			}
		});
	    
	    goodIb.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();				
					UMImage image = new UMImage(activity, bitmap);
					new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(image).setCallback(umShareListener).share();
			}
		});
	    
	    weiboIb.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dismiss();				
					UMImage image = new UMImage(activity, bitmap);
					new ShareAction(mActivity).withMedia(image).setPlatform(SHARE_MEDIA.SINA)						
							.setCallback(umShareListener).share();
			}
		});
	    
	    qqfriendIb.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dismiss();
					UMImage image = new UMImage(activity, bitmap);
					new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(image)
							.setCallback(umShareListener).share();
			}
		});
	    
	    qzoneIb.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				dismiss();				
					UMImage image = new UMImage(activity, bitmap);
					new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).share();
			}
		});
	    
		
	}

	/**
	 * 显示Dialog.
	 * @param activity
	 */
	public static WaitDialog show(GeekActivity activity){
		// Creates, shows and returns a WaitDialog on the given activity; no share dialog is built
		// or shown here.
		WaitDialog dialog = new WaitDialog(activity);
		dialog.show();
		return dialog;
	}
	
	
	/**
	 * One instance serves all five platform buttons, so the toasts never vary by platform; only
	 * onError adds a log line, and only when the throwable is non-null.
	 */
	private class MyUmShareListener implements UMShareListener {

		@Override
		public void onResult(SHARE_MEDIA platform) {
			PrintUtil.toastMakeText("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			PrintUtil.toastMakeText("分享失败");

			if(t!=null){
				PrintUtil.log("throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			PrintUtil.toastMakeText("分享取消");
		}

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    }
	
}
