/*
 * Keeps a static, unsynchronized map from an int request code to a PayInfo, so one caller can
 * store a PayInfo and another can fetch it later by code.
 */
package com.zenbevio.secure.util;

import android.util.SparseArray;

import com.zenbevio.secure.model.PayInfo;

public class PayInfoCache {

	private static SparseArray<PayInfo> payInfos = new SparseArray<PayInfo>();

	public static PayInfo getPayInfo(int requestCode) {
		if (null != payInfos) {
			return payInfos.get(requestCode);
		}

		return null;
	}

	public static void clear() {
		if (null != payInfos) {
			payInfos.clear();
		}
	}

	public static void putPayInfo(int requestCode, PayInfo info) {
		if (null == payInfos) {
			payInfos = new SparseArray<PayInfo>();
		}

		payInfos.put(requestCode, info);
	}

	public static void removePayInfo(int requestCode) {
		if (null == payInfos) {
			payInfos = new SparseArray<PayInfo>();
		}
		PayInfo info = payInfos.get(requestCode);
		if (info != null) {
			// clear() runs on the stored instance itself, so any other holder of that reference
			// sees the cleared object.
			info.clear();
		}
		payInfos.remove(requestCode);
	}
}
