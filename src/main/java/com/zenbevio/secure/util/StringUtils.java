/*
 * String masking plus name-based lookup of host app resources. getId asks the host package for a
 * resource id by name and type. getColor and getString fall back to UiResources defaults when that
 * id is 0, while drawables have no fallback and come back null.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.zenbevio.secure.ui.UiResources;

/**
 * 字符串与宿主资源的辅助方法：资源先按名称在宿主应用中查找，找不到时用UiResources中的默认值
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String maskName(String name) {
		return mask(name, 0, 1);
	}

	public static String maskIdNo(String idNo) {
		return mask(idNo, 3, 4);
	}

	public static String maskBankNo(String bankNo) {
		return mask(bankNo, 0, 4);
	}

	/**
	 * Keeps head leading and tail trailing characters and stars the middle: maskIdNo on an
	 * 18-character number keeps 3 + 4 and writes 11 stars. Strings no longer than head + tail come
	 * back unmasked, and null comes back as "".
	 */
	private static String mask(String str, int head, int tail) {
		if (isEmpty(str) || str.length() <= head + tail) {
			return str == null ? "" : str;
		}
		StringBuffer buffer = new StringBuffer(str.substring(0, head));
		for (int i = head; i < str.length() - tail; i++) {
			buffer.append('*');
		}
		return buffer.append(str.substring(str.length() - tail)).toString();
	}

	private static int getId(Context context, String name, String type) {
		// Returns 0 when the host package has no resource with that name and type.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public static int getColor(Context context, String name) {
		int id = getId(context, name, "color");
		if (id != 0) {
			return context.getResources().getColor(id);
		}
		String value = UiResources.ColorDefaults.getInstance().values.get(name);
		// A name with no default gives black.
		return value == null ? Color.BLACK : Color.parseColor(value);
	}

	public static String getString(Context context, String name) {
		int id = getId(context, name, "string");
		if (id != 0) {
			return context.getString(id);
		}
		String value = UiResources.StringDefaults.getInstance().values.get(name);
		// A name with no default gives an empty string.
		return value == null ? "" : value;
	}

	public static Drawable getDrawable(Context context, String name) {
		int id = getDrawableId(context, name);
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
