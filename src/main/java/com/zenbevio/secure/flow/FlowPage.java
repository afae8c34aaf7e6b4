/*
 * Base for the pages of the payment flow. create maps a page name to a concrete subclass and binds
 * it to its host BaseActivity, which also acts as the result callback. Subclasses build their
 * views through the activity and fill the title-bar views with the title helpers. They move on
 * with startFlowActivity or finishFlow, which delegate to the activity so that pay_id travels
 * along. The input hooks at the end do nothing by default, so a page overrides only the ones its
 * widgets call.
 */
package com.zenbevio.secure.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.ui.UiResources;

/**
 * 支付流程中的一页，由BaseActivity按"activity_proxy"创建并转发生命周期
 */
public abstract class FlowPage {

	/** 最终支付结果的去处 */
	public interface ResultCallback {
		void setPayResult(PayResult result);
	}

	protected BaseActivity activity;

	protected ResultCallback resultCallback;

	/**
	 * Names are matched exactly and are case-sensitive. Null or unknown names return null, and
	 * BaseActivity then finishes.
	 */
	public static FlowPage create(BaseActivity activity, String proxy) {
		FlowPage page;
		if ("PayMain".equals(proxy)) {
			page = new PayMainActivity();
		} else if ("PayMethod".equals(proxy)) {
			page = new PayMethodActivity();
		} else if ("PayCard".equals(proxy)) {
			page = new CardSignPage();
		} else if ("PayAuthIdCard".equals(proxy)) {
			page = new IdCardInputActivity();
		} else if ("PayAuthSms".equals(proxy)) {
			page = new SmsVerifyActivity();
		} else if ("PaySignCode".equals(proxy)) {
			page = new PatternLockActivity();
		} else {
			return null;
		}
		// The fields are set after construction, so subclass constructors cannot use activity; it
		// is usable from onCreate on.
		page.activity = activity;
		page.resultCallback = activity;
		return page;
	}

	protected View findView(int id) {
		return activity.findViewById(id);
	}

	/** 设置带标题栏的页面布局 */
	protected void setTitleBar(View view) {
		activity.setContentView(view);
	}

	/**
	 * The layout holding the title view must already be set through setTitleBar; otherwise
	 * findView finds nothing and this call fails.
	 */
	protected void setTitle(String title) {
		((TextView) findView(UiResources.Ids.title)).setText(title);
	}

	protected void setTitleLogo(int drawableId) {
		ImageView logo = (ImageView) findView(UiResources.Ids.titleLogo);
		// Zero means no logo: no resource is loaded and the view is hidden.
		if (drawableId != 0) {
			logo.setImageResource(drawableId);
		}
		logo.setVisibility(drawableId != 0 ? View.VISIBLE : View.GONE);
	}

	protected void setStep(int step) {
		TextView stepView = (TextView) findView(UiResources.Ids.titleStep);
		// step counts from zero, so step 0 shows "1".
		stepView.setText(String.valueOf(step + 1));
		stepView.setVisibility(View.VISIBLE);
	}

	/** 下一页接替本页，其结果直接交给本页的调用方 */
	protected void startFlowActivity(Intent intent) {
		// A negative code makes startFlow forward the result instead of waiting for one here.
		activity.startFlow(intent, -1);
	}

	protected void startFlowActivity(Intent intent, int requestCode) {
		activity.startFlow(intent, requestCode);
	}

	protected void finishFlow() {
		activity.finishFlow();
	}

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	/** 以下由输入控件（setProxy）回调 */
	public void onPhoneChanged(Editable s) {
	}

	public void onCvvChanged(Editable s) {
	}

	/** 1：刷新发送验证码按钮，2：刷新确定按钮 */
	public void postMessage(int what) {
	}

	public void focusPhone() {
	}

	public void showDatePicker() {
	}

	/**
	 * Returns null unless a page that works with a chosen bank overrides it.
	 */
	public BankItem getBankItem() {
		return null;
	}
}
