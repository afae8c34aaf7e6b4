/*
 * Signs a JSON request in place. Each value is replaced by its UTF-8 URL-encoded form. The
 * non-empty key/value pairs, plus sign_type=MD5, are joined as key=value& in case-insensitive key
 * order, and sign_key=secretKey is appended. The MD5 of that string is stored as "signature", and
 * the same mutated object is returned.
 */
package com.zenbevio.secure.util;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {
	public static JSONObject sign(JSONObject jsonObject, String secretKey) {
		if (null == jsonObject) {
			return null;
		}

		// Keys that differ only in case map to one entry, and the later key's value wins.
		Map<String, String> signParams = new TreeMap<String, String>(
				new Comparator<String>() {
					public int compare(String object1, String object2) {
						return object1.compareToIgnoreCase(object2);
					}
				});

		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				String value = jsonObject.optString(key, "");
				// optString turns non-string values such as numbers into text, so they come back
				// as encoded strings.
				jsonObject.put(key, URLEncoder.encode(value, "utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			signParams.put(key, jsonObject.optString(key, ""));
		}
		// Added after the loop, so the signed string always has sign_type=MD5 whatever the caller
		// sent.
		signParams.put("sign_type", "MD5");
		StringBuffer signContent = new StringBuffer();
		for (Map.Entry<String, String> entry : signParams.entrySet()) {
			// Empty values are left out. Example: {"b":"2","A":"x y"} signs
			// "A=x+y&b=2&sign_type=MD5&sign_key=" plus the secret, because URLEncoder turns a
			// space into "+".
			if (StringUtils.isEmpty(entry.getKey())
					|| StringUtils.isEmpty(entry.getValue())) {
				continue;
			}

			signContent.append(entry.getKey()).append("=")
					.append(entry.getValue()).append("&");
		}
		signContent.append("sign_key").append("=")
				.append(secretKey);
		Md5Util md5 = new Md5Util();
		try {
			jsonObject.put("signature",
					md5.md5(signContent.toString()));
			jsonObject.put("sign_type", "MD5");
		} catch (JSONException e) {
			Logger.error("SignUtils", e.getMessage(), e);
		}
		return jsonObject;
	}

}
