/*
 * Holds one agreement's name and text from a gateway JSON object; missing keys become empty
 * strings.
 */
package com.zenbevio.secure.model;

import org.json.JSONObject;

/** 支付协议 */
public class AgreementInfo {

	public String name;

	public String content;

	public AgreementInfo(JSONObject json) {
		name = json.optString("name");
		content = json.optString("content");
	}
}
