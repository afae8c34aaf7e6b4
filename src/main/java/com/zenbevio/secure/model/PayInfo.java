/*
 * Mutable holder shared by every page of one payment. The request is set at construction,
 * BasicInfo after init, SignCardMode after the card lookup, and PayResult once the gateway reports
 * a payment.
 */
package com.zenbevio.secure.model;

/** 一次支付的全部信息，按调用方的requestCode存于PayInfoCache */
public class PayInfo {

	private PayRequest mPayRequest;

	private BasicInfo mBasicInfo;

	private SignCardMode mSignCardMode;

	private PayResult mPayResult;

	public PayInfo(PayRequest payRequest) {
		mPayRequest = payRequest;
	}

	public PayRequest getPayRequest() {
		return mPayRequest;
	}

	public BasicInfo getBasicInfo() {
		return mBasicInfo;
	}

	public void setBasicInfo(BasicInfo basicInfo) {
		mBasicInfo = basicInfo;
	}

	public SignCardMode getSignCardMode() {
		return mSignCardMode;
	}

	public void setSignCardMode(SignCardMode signCardMode) {
		mSignCardMode = signCardMode;
	}

	public PayResult getPayResult() {
		return mPayResult;
	}

	public void setPayResult(PayResult payResult) {
		mPayResult = payResult;
	}

	/**
	 * Drops every reference, so each getter, getPayRequest included, returns null afterwards.
	 */
	public void clear() {
		mPayRequest = null;
		mBasicInfo = null;
		mSignCardMode = null;
		mPayResult = null;
	}
}
