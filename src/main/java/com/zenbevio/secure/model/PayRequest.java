/*
 * Copies the caller's order JSON into fields; a missing key becomes an empty string, never null.
 * BaseTask sends the first six fields with every gateway request.
 */
package com.zenbevio.secure.model;

import org.json.JSONObject;

/** 调用方交给支付流程的订单信息 */
public class PayRequest {

	public String oid_partner;

	/** 用户在商户的编号 */
	public String oid_userno;

	public String no_order;

	public String money_order;

	/** 商户接收支付成功通知的地址 */
	public String notify_url;

	/** "1"：认证支付，"6"：分期付，"7"：预授权 ... */
	public String pay_product;

	public String acct_name;

	public String id_no;

	/**
	 * PayMainActivity overwrites this with the card number the user checked.
	 */
	public String bank_no;

	public String repayment_plan;

	public PayRequest(JSONObject order) {
		oid_partner = order.optString("oid_partner");
		oid_userno = order.optString("oid_userno");
		no_order = order.optString("no_order");
		money_order = order.optString("money_order");
		notify_url = order.optString("notify_url");
		pay_product = order.optString("pay_product");
		acct_name = order.optString("acct_name");
		id_no = order.optString("id_no");
		bank_no = order.optString("bank_no");
		repayment_plan = order.optString("repayment_plan");
	}

	public String getPay_product() {
		return pay_product;
	}

	/** 认证类支付（认证支付、分期付、预授权）：身份证号以用户输入的为准 */
	public boolean isAuthPayType() {
		// Exact string match: "1", "6" and "7" give true, while "2" or "" give false.
		return "1".equals(pay_product) || "6".equals(pay_product)
				|| "7".equals(pay_product);
	}
}
