/*
 * Holds the integer view IDs, dimension tables, color strings and Chinese UI text that views built
 * in code draw on, without any XML resource lookup. ControlIds supplies the keys for the three
 * SparseIntArray tables: DefaultDimens, LargeDimens and CompactDimens. DimensionDefaults,
 * ColorDefaults and StringDefaults are string-keyed tables. Each of these six singletons fills its
 * map once, inside its first synchronized getInstance call, and returns that same object
 * afterwards. ViewIds and Ids hold view IDs, while Colors, UiStrings and Strings hold plain public
 * static strings that any code can reassign at run time.
 */
package com.zenbevio.secure.ui;

import android.support.annotation.IdRes;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves only as a namespace: every member is a static nested class, and the outer class has no
 * fields or methods of its own.
 */
public class UiResources {

	/**
	 * These numbers are keys into the dimension tables below, not IDs given to views. Because the
	 * fields are non-final, a table built by getInstance stores whatever key values they hold at
	 * that moment. Reassigning one before the first getInstance call moves the table entry;
	 * reassigning it afterwards leaves the entry under the old key.
	 */
	public static final class ControlIds {
		@IdRes
		public static int viewId200100 = 200100;

		@IdRes
		public static int viewId200101 = 200101;

		@IdRes
		public static int viewId200200 = 200200;

		@IdRes
		public static int viewId200201 = 200201;

		@IdRes
		public static int viewId200300 = 200300;

		@IdRes
		public static int viewId200301 = 200301;

		@IdRes
		public static int viewId200400 = 200400;

		@IdRes
		public static int viewId200401 = 200401;

		@IdRes
		public static int viewId200402 = 200402;

		@IdRes
		public static int viewId200403 = 200403;

		@IdRes
		public static int viewId200404 = 200404;

		@IdRes
		public static int viewId200405 = 200405;

		@IdRes
		public static int viewId200500 = 200500;

		@IdRes
		public static int viewId200501 = 200501;

		@IdRes
		public static int viewId200600 = 200600;

		@IdRes
		public static int viewId200601 = 200601;

		@IdRes
		public static int viewId200700 = 200700;

		@IdRes
		public static int viewId200701 = 200701;

		@IdRes
		public static int viewId200800 = 200800;

		@IdRes
		public static int viewId200801 = 200801;

		@IdRes
		public static int viewId200900 = 200900;

		@IdRes
		public static int viewId201000 = 201000;

		@IdRes
		public static int viewId201001 = 201001;

		@IdRes
		public static int viewId201100 = 201100;

	}

	public static final class ViewIds {

		/**
		 * The named IDs keep the same numeric sequence as their viewIdNNN neighbours, so renaming
		 * a field leaves its value and every lookup by number unchanged.
		 */
		@IdRes
		public static int sendSmsButton = 100123;

		@IdRes
		public static int payButton = 100124;

		@IdRes
		public static int viewId100125 = 100125;

		@IdRes
		public static int viewId100126 = 100126;

		@IdRes
		public static int viewId100127 = 100127;

		@IdRes
		public static int viewId100128 = 100128;

		@IdRes
		public static int viewId100129 = 100129;

		@IdRes
		public static int viewId100130 = 100130;
		
		@IdRes
		public static int viewId100131 = 100131;
		
		@IdRes
		public static int viewId100132 = 100132;

		@IdRes
		public static int viewId100133 = 100133;

		@IdRes
		public static int viewId100134 = 100134;


		@IdRes
		public static int viewId100135 = 100135;

		@IdRes
		public static int viewId100136 = 100136;

		/**
		 * These four have seven digits, 1001037 to 1001040, and take the place of the six-digit
		 * 100137 to 100140, which do not appear in this class. Any code that works with the 1001xx
		 * range by arithmetic will not reach them.
		 */
		@IdRes
		public static int viewId1001037 = 1001037;

		@IdRes
		public static int viewId1001038 = 1001038;

		@IdRes
		public static int viewId1001039 = 1001039;

		@IdRes
		public static int viewId1001040 = 1001040;

		@IdRes
		public static int viewId100141 = 100141;

		@IdRes
		public static int viewId100142 = 100142;

		@IdRes
		public static int viewId100143 = 100143;

		@IdRes
		public static int viewId100144 = 100144;

		@IdRes
		public static int viewId100145 = 100145;

		@IdRes
		public static int viewId100146 = 100146;

		@IdRes
		public static int viewId100147 = 100147;

		@IdRes
		public static int viewId100148 = 100148;

		@IdRes
		public static int viewId100149 = 100149;
		
		/**
		 * The 1000xx values start a run of blocks of the form 10NN00 plus a suffix, e.g. 100300 to
		 * 100305. A new ID should take an unused number rather than one already assigned anywhere
		 * in ViewIds.
		 */
		@IdRes
		public static int viewId100000 = 100000;

		@IdRes
		public static int viewId101100 = 101100;

		@IdRes
		public static int viewId101101 = 101101;

		@IdRes
		public static int viewId101102 = 101102;

		@IdRes
		public static int viewId101103 = 101103;

		@IdRes
		public static int viewId101200 = 101200;

		@IdRes
		public static int viewId101201 = 101201;

		@IdRes
		public static int viewId101202 = 101202;

		@IdRes
		public static int viewId101203 = 101203;

		@IdRes
		public static int viewId101204 = 101204;

		@IdRes
		public static int viewId101205 = 101205;

		@IdRes
		public static int viewId101300 = 101300;

		@IdRes
		public static int viewId101400 = 101400;

		@IdRes
		public static int viewId101401 = 101401;

		@IdRes
		public static int viewId101402 = 101402;

		@IdRes
		public static int viewId101403 = 101403;

		@IdRes
		public static int viewId101404 = 101404;

		@IdRes
		public static int viewId101500 = 101500;

		/**
		 * Block 101600 to 101609 mixes named fields with viewId101602 and viewId101608. The names
		 * come from the fields alone; nothing in this class attaches them to a view.
		 */
		@IdRes
		public static int traderText = 101600;
		@IdRes
		public static int nameText = 101601;

		@IdRes
		public static int viewId101602 = 101602;

		@IdRes
		public static int idNoText = 101603;

		@IdRes
		public static int bankNoText = 101604;

		@IdRes
		public static int cardTypeText = 101605;

		@IdRes
		public static int phoneStateIcon = 101606;

		@IdRes
		public static int helpText = 101607;

		@IdRes
		public static int viewId101608 = 101608;

		@IdRes
		public static int traderRow = 101609;

		@IdRes
		public static int viewId100200 = 100200;

		@IdRes
		public static int viewId100300 = 100300;
		@IdRes
		public static int viewId100301 = 100301;
		@IdRes
		public static int viewId100302 = 100302;
		@IdRes
		public static int viewId100303 = 100303;
		@IdRes
		public static int viewId100304 = 100304;
		@IdRes
		public static int viewId100305 = 100305;

		@IdRes
		public static int viewId100400 = 100400;

		@IdRes
		public static int viewId100501 = 100501;

		@IdRes
		public static int viewId100601 = 100601;
		@IdRes
		public static int viewId100602 = 100602;
		@IdRes
		public static int viewId100603 = 100603;
		@IdRes
		public static int viewId100604 = 100604;

		@IdRes
		public static int viewId100701 = 100701;

		@IdRes
		public static int viewId100702 = 100702;

		@IdRes
		public static int viewId100800 = 100800;

		@IdRes
		public static int viewId100801 = 100801;

		@IdRes
		public static int viewId100802 = 100802;

		@IdRes
		public static int viewId100803 = 100803;

		@IdRes
		public static int viewId100900 = 100900;
		@IdRes
		public static int viewId101000 = 101000;
		@IdRes
		public static int viewId101001 = 101001;
		@IdRes
		public static int viewId101002 = 101002;
		@IdRes
		public static int viewId101003 = 101003;
		@IdRes
		public static int viewId101004 = 101004;
		@IdRes
		public static int viewId101700 = 101700;
		@IdRes
		public static int viewId101701 = 101701;
		@IdRes
		public static int viewId101800 = 101800;
		@IdRes
		public static int viewId101801 = 101801;
		@IdRes
		public static int viewId101802 = 101802;
		@IdRes
		public static int viewId101900 = 101900;
		@IdRes
		public static int viewId101901 = 101901;
		@IdRes
		public static int viewId101902 = 101902;
		@IdRes
		public static int viewId100001 = 100001;

		@IdRes
		public static int titleBar = 100002;

		@IdRes
		public static int viewId100100 = 100100;

		@IdRes
		public static int viewId100101 = 100101;

		@IdRes
		public static int viewId100102 = 100102;
		
		@IdRes
		public static int viewId100103 = 100103;
		
		@IdRes
		public static int viewId100104 = 100104;

		@IdRes
		public static int viewId100105 = 100105;

		@IdRes
		public static int viewId100106 = 100106;

		@IdRes
		public static int viewId100107 = 100107;

		@IdRes
		public static int viewId100108 = 100108;

		@IdRes
		public static int viewId100109 = 100109;

		@IdRes
		public static int viewId100110 = 100110;

		@IdRes
		public static int viewId100111 = 100111;

		@IdRes
		public static int viewId100112 = 100112;

		@IdRes
		public static int viewId100113 = 100113;

		@IdRes
		public static int viewId100114 = 100114;

		@IdRes
		public static int viewId100115 = 100115;

		/**
		 * phoneInput through agreementLink, 100116 to 100122, continue the 1001xx run right before
		 * sendSmsButton (100123) and payButton (100124).
		 */
		@IdRes
		public static int phoneInput = 100116;

		@IdRes
		public static int validTimeRow = 100117;

		@IdRes
		public static int validTimeInput = 100118;

		@IdRes
		public static int cvvRow = 100119;

		@IdRes
		public static int cvvInput = 100120;

		@IdRes
		public static int captchaInput = 100121;

		@IdRes
		public static int agreementLink = 100122;

	}

	/**
	 * Lazy singleton table from ControlIds keys to plain ints. No unit such as dp or sp is applied
	 * here, so whoever reads a value decides how to scale it.
	 */
	public static final class DefaultDimens {
		private DefaultDimens(){}

		/**
		 * Public and mutable. Because every caller gets the same instance, a put or delete on this
		 * array is seen by all later readers of DefaultDimens.
		 */
		public SparseIntArray values = null;

		private static DefaultDimens instance = null;

		/**
		 * The lock matters because instance is assigned before values is created and filled.
		 * Without it, a second thread could see a non-null instance whose values is still null or
		 * half-filled. With it, that thread waits until the whole block has run.
		 */
		public static synchronized DefaultDimens getInstance(){

			if (instance == null) {

				instance = new DefaultDimens();
				instance.values = new SparseIntArray();

				// Every ControlIds field is put exactly once: 24 keys. The order of the puts does
				// not matter, since SparseIntArray keeps its keys sorted; 200402 being put before
				// 200400 still leaves 200400 first. The largest value is 288, under viewId200300.
				instance.values.put(ControlIds.viewId200100, 16);
				instance.values.put(ControlIds.viewId200101, 16);
				instance.values.put(ControlIds.viewId200200, 18);
				instance.values.put(ControlIds.viewId200201, 44);
				instance.values.put(ControlIds.viewId200300, 288);
				instance.values.put(ControlIds.viewId200301, 16);
				instance.values.put(ControlIds.viewId200402, 50);
				instance.values.put(ControlIds.viewId200403, 160);
				instance.values.put(ControlIds.viewId200404, 40);
				instance.values.put(ControlIds.viewId200405, 100);
				instance.values.put(ControlIds.viewId200400, 42);
				instance.values.put(ControlIds.viewId200401, 50);
				instance.values.put(ControlIds.viewId200500, 8);
				instance.values.put(ControlIds.viewId200501, 16);
				instance.values.put(ControlIds.viewId200600, 8);
				instance.values.put(ControlIds.viewId200601, 66);
				instance.values.put(ControlIds.viewId200700, 18);
				instance.values.put(ControlIds.viewId200701, 25);
				instance.values.put(ControlIds.viewId200800, 14);
				instance.values.put(ControlIds.viewId200801, 30);
				instance.values.put(ControlIds.viewId200900, 18);
				// Both entries are 0 here, while LargeDimens and CompactDimens store 80.
				// SparseIntArray.get(key) also returns 0 for a missing key, so telling a stored 0
				// from an absent key needs indexOfKey or get(key, default).
				instance.values.put(ControlIds.viewId201000, 0);
				instance.values.put(ControlIds.viewId201001, 0);
				instance.values.put(ControlIds.viewId201100, 13);
			}

			return instance;
		}
	}

	/**
	 * Same lazy, synchronized singleton pattern, keyed by string. Its 44 and 18 match
	 * DefaultDimens' viewId200201 → 44 and viewId200200 → 18. A key that is missing returns null
	 * from get, and auto-unboxing that null into an int throws NullPointerException.
	 */
	public static final class DimensionDefaults {
		private DimensionDefaults(){}
		public HashMap<String, Integer> values = null;

		private static DimensionDefaults instance = null;
		public static synchronized DimensionDefaults getInstance(){

			if (instance == null) {

				instance = new DimensionDefaults();
				instance.values = new HashMap<String, Integer>();
				instance.values.put("ll_title_height", 44);
				instance.values.put("ll_title_text_size", 18);
			}

			return instance;
		}
	}
	
	/**
	 * Equal to DefaultDimens entry for entry except viewId201000 and viewId201001, which are 80
	 * instead of 0.
	 */
	public static final class LargeDimens{
		private LargeDimens() {}

		public SparseIntArray values = null;

		private static LargeDimens instance = null;

		public static synchronized LargeDimens getInstance() {

			if (instance == null) {
				instance = new LargeDimens();
				instance.values = new SparseIntArray();
				instance.values.put(ControlIds.viewId200100, 16);
				instance.values.put(ControlIds.viewId200101, 16);
				instance.values.put(ControlIds.viewId200200, 18);
				instance.values.put(ControlIds.viewId200201, 44);
				instance.values.put(ControlIds.viewId200300, 288);
				instance.values.put(ControlIds.viewId200301, 16);
				instance.values.put(ControlIds.viewId200402, 50);
				instance.values.put(ControlIds.viewId200403, 160);
				instance.values.put(ControlIds.viewId200404, 40);
				instance.values.put(ControlIds.viewId200405, 100);
				instance.values.put(ControlIds.viewId200400, 42);
				instance.values.put(ControlIds.viewId200401, 50);
				instance.values.put(ControlIds.viewId200500, 8);
				instance.values.put(ControlIds.viewId200501, 16);
				instance.values.put(ControlIds.viewId200600, 8);
				instance.values.put(ControlIds.viewId200601, 66);
				instance.values.put(ControlIds.viewId200700, 18);
				instance.values.put(ControlIds.viewId200701, 25);
				instance.values.put(ControlIds.viewId200800, 14);
				instance.values.put(ControlIds.viewId200801, 30);
				instance.values.put(ControlIds.viewId200900, 18);
				// These two 80s are the only values that differ from DefaultDimens.
				instance.values.put(ControlIds.viewId201000, 80);
				instance.values.put(ControlIds.viewId201001, 80);
				instance.values.put(ControlIds.viewId201100, 13);
			}
			return instance;
		}
	}
	/**
	 * Matches LargeDimens except for viewId200700. Against DefaultDimens it therefore differs in
	 * three keys: 200700, 201000 and 201001.
	 */
	public static final class CompactDimens{
		private CompactDimens() {}

		public SparseIntArray values = null;

		private static CompactDimens instance = null;

		public static synchronized CompactDimens getInstance() {
			if (instance == null) {
				instance = new CompactDimens();
				instance.values = new SparseIntArray();
				instance.values.put(ControlIds.viewId200100, 16);
				instance.values.put(ControlIds.viewId200101, 16);
				instance.values.put(ControlIds.viewId200200, 18);
				instance.values.put(ControlIds.viewId200201, 44);
				instance.values.put(ControlIds.viewId200300, 288);
				instance.values.put(ControlIds.viewId200301, 16);
				instance.values.put(ControlIds.viewId200402, 50);
				instance.values.put(ControlIds.viewId200403, 160);
				instance.values.put(ControlIds.viewId200404, 40);
				instance.values.put(ControlIds.viewId200405, 100);
				instance.values.put(ControlIds.viewId200400, 42);
				instance.values.put(ControlIds.viewId200401, 50);
				instance.values.put(ControlIds.viewId200500, 8);
				instance.values.put(ControlIds.viewId200501, 16);
				instance.values.put(ControlIds.viewId200600, 8);
				instance.values.put(ControlIds.viewId200601, 66);
				// 16 here versus 18 in both other tables; this is the one entry that sets
				// CompactDimens apart from LargeDimens.
				instance.values.put(ControlIds.viewId200700, 16);
				instance.values.put(ControlIds.viewId200701, 25);
				instance.values.put(ControlIds.viewId200800, 14);
				instance.values.put(ControlIds.viewId200801, 30);
				instance.values.put(ControlIds.viewId200900, 18);
				instance.values.put(ControlIds.viewId201000, 80);
				instance.values.put(ControlIds.viewId201001, 80);
				instance.values.put(ControlIds.viewId201100, 13);
			}
			return instance;
		}


	}

	/**
	 * Colors kept as hex strings, so they must be parsed before use. Color.parseColor accepts both
	 * the six-digit #RRGGBB form and the eight-digit #AARRGGBB form used here, and throws
	 * IllegalArgumentException on anything else. Several fields hold the same value: 01, 04 and 13
	 * are all "#028ad7".
	 */
	public static final class Colors {

		public static String colorValue01 = "#028ad7";

		public static String colorValue02 = "#666666";

		public static String colorValue03 = "#F4F4F4";

		public static String colorValue04 = "#028ad7";

		public static String colorValue05 = "#017fc7";

		public static String colorValue06 = "#d6d6d6";

		/**
		 * Eight-digit forms put alpha first, so "#FFFFFFFF" parses to fully opaque white, the same
		 * color as the six-digit "#ffffff" in colorValue12.
		 */
		public static String colorValue07 = "#FFFFFFFF";

		public static String colorValue08 = "#FFeff1f3";

		public static String colorValue09 = "#FFFE5000";

		public static String colorValue10 = "#FF333333";

		public static String colorValue11 = "#666666";

		public static String colorValue12 = "#ffffff";
		
		public static String colorValue13 = "#028ad7";

		public static String colorValue14 = "#FFFFFFFF";

		public static String colorValue15 = "#FF333333";

		public static String colorValue16 = "#FF9c9c9c";

	}

	/**
	 * Lazy singleton from "ll_"-prefixed names to color strings; get returns null for a name that
	 * is not in the map. Most values also appear in Colors, e.g. "ll_title_bg" holds the same
	 * "#028ad7" as colorValue01, but the two are separate strings, so changing one does not change
	 * the other.
	 */
	public static final class ColorDefaults {
		public Map<String, String> values = null;

		private static ColorDefaults instance = null;

		public static synchronized ColorDefaults getInstance(){

			if (instance == null) {

				instance = new ColorDefaults();
				instance.values = new HashMap<String, String>();
				instance.values.put("ll_title_bg", "#028ad7");
				instance.values.put("ll_title_text_color", "#FFFFFFFF");
				instance.values.put("ll_dialog_bg_color", "#FFFFFFFF");
				instance.values.put("ll_dialog_title_text_color", "#666666");
				instance.values.put("ll_dialog_btn_bg", "#FFeff1f3");
				instance.values.put("ll_dialog_btn_bright", "#FFFE5000");
				instance.values.put("ll_dialog_btn_gray", "#FF333333");
				instance.values.put("ll_edittext_bg", "#FFFFFFFF");
				instance.values.put("ll_button_bright", "#028ad7");
				instance.values.put("ll_button_bright_press", "#028ad7");
				instance.values.put("ll_button_normal", "#d6d6d6");
				// "#FFFFFF" here and "#FFFFFFFF" for "ll_title_text_color" parse to the same
				// opaque white, because a six-digit value gets alpha 0xFF.
				instance.values.put("ll_button_text_normal", "#FFFFFF");
				instance.values.put("ll_button_text_disable", "#FFFFFF");

				instance.values.put("ll_pay_again_bgcolor", "#028ad7");
				instance.values.put("ll_pay_again_textcolor", "#FFFFFF");
				
				// "ll_pay_back_textcolor" reuses the title background color as text over a
				// different background, "#ffeec1".
				instance.values.put("ll_pay_back_bgcolor", "#ffeec1");
				instance.values.put("ll_pay_back_textcolor", "#028ad7");

				instance.values.put("ll_bankselect_title_bg", "#eff1f4");
				instance.values.put("ll_bankselect_title_divider" , "#d7d7d7" );

				instance.values.put("ll_bankselect_text_select", "#028ad7");
				instance.values.put("ll_bankselect_text_normal", "#2D2D2D");
				instance.values.put("ll_bankselect_divider_select", "#028ad7");
				instance.values.put("ll_bankselect_divider_normal", "#d7d7d7");

				instance.values.put("ll_bg_activity", "#F4F4F4");

				// Map keys are looked up by exact string, so a caller's key must match these
				// spellings character for character.
				instance.values.put("ll_edittext_stroke", "#ff8400");

				instance.values.put("ll_stand_blue_color", "#FF5AA5E9");

				instance.values.put("ll_priceinfo_bg", "#ffffff");
				instance.values.put("ll_priceinfo_goods_textcolor", "#ff333333");
				instance.values.put("ll_priceinfo_price_textcolor", "#ff333333");

			}

			return instance;
		}
	}
	
	/**
	 * Lazy singleton of named texts. "ll_title" holds the same string as UiStrings.text44, and
	 * "ll_pay_back_text" the same as UiStrings.text123. The two "ll_googds_info" entries are
	 * positional format strings: String.format with ("A", "B") puts A at %1$s and B at %2$s,
	 * whatever order the sentence wants.
	 */
	public static final class StringDefaults {
		private StringDefaults(){}

		public HashMap<String, String> values = null;

		private static StringDefaults instance = null;

		public static synchronized StringDefaults getInstance(){

			if (instance == null) {

				instance = new StringDefaults();

				instance.values = new HashMap<String, String>();
				instance.values.put("ll_title", "连连支付");
				instance.values.put("ll_pay_back_text", "返回商户");
				instance.values.put("ll_googds_info", "购买%1$s的%2$s");
				instance.values.put("ll_googds_info_prepay", "同意预授权%1$s的%2$s请输入短信校验码");

			}
			return instance;
		}
	}
	
	
	/**
	 * Chinese text for labels, hints, errors and dialogs, as public non-final strings. Some values
	 * repeat: text02 and text138 match, text95 and text122 match, and smsSentFormat, text43 and
	 * part of text33 share one phrasing. Those entries are independent fields that happen to be
	 * equal.
	 */
	public static final class UiStrings {
		public static String text01 = "已过期";
		public static String text02 = "维护中";
		/**
		 * Takes one argument, which fills the %1$s slot; text131 and cardItemFormat take the same
		 * tail in their later slots.
		 */
		public static String text03 = "尾号%1$s";
		public static String getSmsCode = "获取验证码";
		public static String resend = "重新发送";
		public static String text06 = "拨打客服热线";
		public static String text07 = "取消";
		public static String text08 = "请选择银行卡类型";
		public static String confirm = "确认";
		public static String cvv2 = "CVV2";
		public static String cvvHint = "请输入卡背面三位";
		public static String validTime = "有效期";
		/**
		 * Month goes in %1$s and year in %2$s, so String.format(validTimeFormat, "12", "25")
		 * yields the month number, then the year number, each followed by its label.
		 */
		public static String validTimeFormat = "%1$s月/%2$s年";
		public static String text14 = "%s月";
		public static String selectDate = "请选择日期";
		public static String notice = "提示";
		/**
		 * The \n escapes break the dialog text into lines, and the one argument lands on its own
		 * final line after the second break.
		 */
		public static String text17 = "为了您的账户资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，可致电客服\n%1$s";
		public static String invalidCardNo = "请输入正确的银行卡号";
		public static String text19 = "请输入正确的卡背面三位";
		public static String text20 = "请输入正确的身份证号";
		public static String text21 = "请输入正确的手机号码";
		public static String invalidSmsCode = "请输入正确的短信验证码";
		public static String text23 = "请输入正确的姓名";
		public static String text24 = "正在支付,是否中止支付?";
		public static String text25 = "购买%1$s的%2$s";
		public static String text26 = "支付金额: %1$s";
		public static String agreeService = "同意《服务协议》";
		public static String text28 = "支付失败！";
		public static String text29 = "预授权失败！";
		public static String text30 = "交易处理中...";
		public static String payInitializing = "支付初始化...";
		public static String paying = "支付中...";
		public static String text33 = "本次交易需要短信确认，验证码已发送至您手机%1$s";
		public static String smsSentFormat = "验证码已发送至您手机%1$s";
		public static String phone = "手机号";
		public static String phoneHint = "请输入银行预留手机号";
		public static String text37 = "￥";
		public static String text38 = "元";
		public static String text39 = "设置中...";
		public static String text40 = "设置手势码成功！";
		public static String set = "设置";
		public static String setPatternPrompt = "为了您的支付安全，请设置手势码！";
		public static String text43 = "验证码已发送至您手机%1$s";
		public static String text44 = "连连支付";
		public static String text45 = "用户支付服务协议";
		public static String text46 = "我的银行卡";
		public static String text47 = "持卡人说明";
		public static String payConfirmTitle = "付款确认";
		public static String text49 = "预授权";
		public static String text50 = "解绑";
		public static String text51 = "解绑中...";
		public static String text52 = "确认解绑此卡?";
		public static String bankCardPay = "银行卡支付";
		public static String idCardLastFourHint = "请输入身份证后四位";
		public static String next = "下一步";
		public static String confirmPay = "确认支付";
		public static String text57 = "确认绑卡";
		public static String ok = "确定";
		
		public static String text59 = "关于";
		public static String text60 = "请输入手势密码";
		public static String text61 = "请再次绘制解锁图案";
		public static String text62 = "与上次输入不一致,请重新输入!";
		public static String forgotPattern = "忘记手势密码？";
		public static String text64 = "绘制解锁图案";
		public static String text65 = "密码太短,最少四位，请重新输入";
		public static String text66 = "同意预授权%1$s请输入短信校验码";
		public static String text67 = "重新输入";
		public static String text68 = "更换手机号";
		public static String cardItemFormat = "%1$s | 尾号%2$s";
		public static String text70 = "分期详情";
		public static String details = "详情";
		public static String text72 = "每期%1$s元×%2$s期";
		public static String text73 = "分%1$s期，首期%2$s元";
		
		/**
		 * Takes a single argument at the very end, after a line break. The digits 20990101 inside
		 * are literal example text, not a placeholder.
		 */
		public static String text74 = "请输入身份证有效期截止时间，格式为：20990101；若有效期为“长期”，请勾选“长期”。\n获取更多帮助，可致电客服%1$s";
		public static String text75 = "身份证有效期说明";
		public static String text76 = "请输入正确的身份证有效期";
		/**
		 * Four numbered lines joined by \n; only the last one has a slot, %1$s.
		 */
		public static String smsHelpFormat = "1.请确认当前手机是否为银行预留手机号码\n2.请检查短信是否被手机安全软件拦截\n3.请确认当前手机是否存在欠费停机，关机，无法接通情况\n4.获取更多帮助，可致电客服%1$s";

		public static String text78 = "设置手势密码";
		
		public static String text79 = "重新支付";

		public static String agreePayService = "同意《支付服务协议》";

		public static String text81 = "有效期说明";
		
		public static String text82 = "CVV2说明";
		
		public static String text83 = "有效期是打印在信用卡正面卡号下方，形如MM/YY的一串数字。\n获取更多帮助，可致电客服\n%1$s";
		
		public static String text84 = "CVV2是打印在信用卡背面一串数字的后三位。\n获取更多帮助，可致电客服\n%1$s";
		
		public static String text85 = "手机号%1$s与原预留手机号不一致;若您的预留手机号已变更,请更换手机号";
		
		public static String text86 = "您在银行预留手机号已变更,请更换手机号码后继续支付";

		public static String text87 = "请选择对此银行卡的操作";
		
		public static String text88 = "更换手机号成功，输入支付短信验证码完成支付";
		
		public static String text89 = "银行卡绑定";

		public static String text90 = "认证支付";
		
		public static String text91 = "分期付";
		
		public static String text92 = "基金支付";

		public static String text93 = "银行卡预授权";

		public static String text94 = "随心付";

		public static String text95 = "校验中...";

		public static String selectPayMethod = "选择付款方式";
		
		public static String text97 = "支持银行%s家>>";
		
		public static String text98 = "支持银行";
		
		public static String traderLabel = "商户名称：";

		public static String text100 = "商品名称：";

		public static String idInfo= "身份信息";
		public static String text102 = "银行卡信息";
		public static String text103 = "持卡人姓名";
		public static String text104 = "证件类型";
		public static String idNo = "证件号码";
		
		public static String cardInfo = "卡信息";
		
		public static String text107 = "分期信息：";
		
		public static String loading = "加载中...";
		
		public static String text109 = "请完善%1$s信息";

		public static String text110 = "查看帮助 >>";
		
		public static String noSmsCode = "收不到验证码?";

		public static String text112 = "正在绑卡,是否中止绑卡?";
		
		public static String cardNotSupported = "该卡暂不支持";

		public static String text114 = "证件类型";

		public static String serviceAgreement = "服务协议";

		public static String payServiceAgreement = "支付服务协议";

		public static String smsCode = "验证码";

		public static String smsCodeHint = "请输入6位短信验证码";

		public static String secondsFormat = "%1$s秒";

		public static String enterSmsCode = "请输入短信验证码";

		/**
		 * Needs four arguments, filled in order %1$s to %4$s. The fourth sits just before the
		 * final counter word, so it is expected to be a number.
		 */
		public static String text121 = "请输入%1$s%2$s尾号%3$s所登记的身份证后%4$s位。";

		public static String text122 = "校验中...";

		public static String text123 = "返回商户";

		public static String creditCard = "信用卡";
		
		public static String debitCard = "借记卡";

		public static String text126 = "身份证";

		public static String text127 = "请输入持卡人证件证号";

		public static String text128 = "证件有效期";

		public static String text129 = "格式20990101";

		public static String text130 = "长期";

		/**
		 * Three slots: the first two are written side by side with no separator, and the third
		 * goes inside the parentheses after the fixed label.
		 */
		public static String text131 = "%1$s%2$s (尾号%3$s)";

		public static String name = "姓名";

		public static String text133 = "请输入持卡人姓名";

		public static String cardNo = "卡号";

		public static String cardNoHint = "请输入银行卡号";

		public static String text136 = "选择银行卡";

		public static String otherCard = "选择其他银行卡";

		public static String text138 = "维护中";
		
   }

	/**
	 * Aliases with clearer names. Each is copied from UiStrings once, when Strings is first
	 * initialized. A later reassignment of UiStrings.text60, for example, does not reach
	 * patternVerifyTip, and reassigning an alias leaves UiStrings unchanged.
	 */
	public static final class Strings {
		public static String patternVerifyTip = UiStrings.text60;
		public static String patternRedrawTip = UiStrings.text61;
		public static String patternMismatch = UiStrings.text62;
		public static String patternDrawTip = UiStrings.text64;
		public static String patternTooShort = UiStrings.text65;
		public static String patternSaving = UiStrings.text39;
		public static String patternSaved = UiStrings.text40;
		public static String patternSetTitle = UiStrings.text78;
		/**
		 * patternVerifying and verifying point to two different UiStrings fields, text95 and
		 * text122, which hold equal text.
		 */
		public static String patternVerifying = UiStrings.text95;
		public static String verifying = UiStrings.text122;
		public static String smsTipFormat = UiStrings.text43;
		/**
		 * One slot: String.format(resendCountdownFormat, 60) gives "60" followed by the unit
		 * character.
		 */
		public static String resendCountdownFormat = UiStrings.secondsFormat;
		/**
		 * Carries the four-argument text121, so callers must pass all four values in order.
		 */
		public static String idCardTipFormat = UiStrings.text121;
	}

	/**
	 * IDs 102001 to 102013, a block apart from ViewIds (up to 101902 plus the 1001037 to 1001040
	 * set) and from the ControlIds keys. Keeping new IDs out of those ranges avoids two views in
	 * one hierarchy sharing a number.
	 */
	public static final class Ids {
		@IdRes
		public static int confirmButton = 102001;
		@IdRes
		public static int smsInput = 102002;
		@IdRes
		public static int resendButton = 102003;
		@IdRes
		public static int smsTip = 102004;
		@IdRes
		public static int idCardInput = 102005;
		@IdRes
		public static int idCardTip = 102006;
		@IdRes
		public static int patternView = 102007;
		@IdRes
		public static int patternIndicator = 102008;
		@IdRes
		public static int patternTip = 102009;
		@IdRes
		public static int forgotPattern = 102010;
		@IdRes
		public static int title = 102011;
		@IdRes
		public static int titleLogo = 102012;
		@IdRes
		public static int titleStep = 102013;
	}
}
