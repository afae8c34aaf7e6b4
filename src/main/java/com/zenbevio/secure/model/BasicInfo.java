/*
 * Parses the gateway's init response. The four support-list fields stay null until
 * BankSupportCache.loadSupportBanks fills them, so they cannot be read straight after
 * construction.
 */
package com.zenbevio.secure.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** 支付初始化返回的用户信息：已绑定的卡、支付密码方式与支持的银行 */
public class BasicInfo {

	/** "1"、"2"、"5"：选卡后验证手势密码，"4"：选卡后短信验证 */
	public String mod_passwd;

	/** "true"：需要先设置手势密码 */
	public String need_signcode;

	public String oid_traderno;

	public String name_trader;

	public String service_tel;

	public String url_download;

	/**
	 * Never null after construction; it is an empty list when the response has no "bindcards".
	 */
	public List<BankCard> bindcards;

	/**
	 * Null when the response has no "firstcard_bind" object.
	 */
	public BankCard firstcard_bind;

	/** 以下由BankSupportCache.loadSupportBanks填写 */
	public List<BankItem> credits;

	public List<BankItem> debits;

	public Set<String> credits_suspend;

	public Set<String> debits_suspend;

	public BasicInfo(JSONObject json) {
		mod_passwd = json.optString("mod_passwd");
		need_signcode = json.optString("need_signcode");
		oid_traderno = json.optString("oid_traderno");
		name_trader = json.optString("name_trader");
		service_tel = json.optString("service_tel");
		bindcards = new ArrayList<BankCard>();
		JSONArray cards = json.optJSONArray("bindcards");
		// The null check in the loop condition skips parsing when "bindcards" is absent or is not
		// an array.
		for (int i = 0; cards != null && i < cards.length(); i++) {
			bindcards.add(new BankCard(cards.optJSONObject(i)));
		}
		JSONObject first = json.optJSONObject("firstcard_bind");
		if (first != null) {
			firstcard_bind = new BankCard(first);
		}
	}
}
