/*
 * Hosts every page of the payment flow in one Activity class. onCreate builds the FlowPage named
 * by the intent, and each lifecycle, result and key callback is passed on to that page. payId is
 * the key into PayInfoCache for one payment. startFlow stamps it on every next intent, so all
 * pages share the same PayInfo, and finishFlow reads the stored result back through it. A missing
 * or unknown page name finishes the activity at once, which is why later callbacks check page for
 * null.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.flow.FlowPage;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PayInfoCache;

/**
 * 支付流程的宿主Activity：按extra "activity_proxy"创建页面并转发生命周期。
 * extra "pay_id"是调用方存入PayInfoCache时的requestCode；支付结果以RESULT_OK和extra "pay_result"（JSON）交回。
 */
public class BaseActivity extends Activity implements FlowPage.ResultCallback {

	public int payId;

	private FlowPage page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0 when the caller put no "pay_id".
		payId = getIntent().getIntExtra("pay_id", 0);
		page = FlowPage.create(this, getIntent().getStringExtra("activity_proxy"));
		if (page == null) {
			finish();
			return;
		}
		page.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (page != null) {
			page.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (page != null) {
			page.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The page sees the key first; only when it returns false does the default Activity
		// handling run.
		return (page != null && page.onKeyDown(keyCode, event))
				|| super.onKeyDown(keyCode, event);
	}

	/** 启动流程中的下一页；requestCode小于0时下一页接替本页，结果直接交给本页的调用方 */
	public void startFlow(Intent intent, int requestCode) {
		intent.putExtra("pay_id", payId);
		// With FLAG_ACTIVITY_FORWARD_RESULT the next page's result goes straight to whoever
		// started this page. For that reason the pages in PayMainActivity call finishFlow right
		// after handing over.
		if (requestCode < 0) {
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
		} else {
			startActivityForResult(intent, requestCode);
		}
	}

	/** 结束本页；已有支付结果时把它交回 */
	public void finishFlow() {
		PayInfo info = PayInfoCache.getPayInfo(payId);
		// With no stored result, setResult is never called, so the caller gets the default
		// RESULT_CANCELED.
		if (info != null && info.getPayResult() != null) {
			Intent data = new Intent();
			data.putExtra("pay_result", info.getPayResult().toString());
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void setPayResult(PayResult result) {
		// The result is stored in the shared PayInfo first, so finishFlow finds it and returns it
		// as "pay_result".
		PayInfoCache.getPayInfo(payId).setPayResult(result);
		finishFlow();
	}
}
