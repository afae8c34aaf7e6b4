/*
 * One bound card as the gateway reports it. It is built from JSON, or restored from a Parcel so it
 * can travel in intent extras such as "SIGNCODE_SELECT_CARD". Missing JSON keys become empty
 * strings.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.ui.UiResources;

import org.json.JSONObject;

/** 用户已绑定（签约）的银行卡 */
public class BankCard implements Parcelable {

	public String cardno;

	public String bind_mob;

	public String bankname;

	public String bankcode;

	/** "1"：信用卡 */
	public String cardtype;

	/** "2"：需要验证有效期 */
	public String flag_vdate;

	public String agreementno;

	/** 用户验证过的身份证号（后四位） */
	public String idCard;

	public BankCard(JSONObject json) {
		cardno = json.optString("cardno");
		bind_mob = json.optString("bind_mob");
		bankname = json.optString("bankname");
		bankcode = json.optString("bankcode");
		cardtype = json.optString("cardtype");
		flag_vdate = json.optString("flag_vdate");
		agreementno = json.optString("agreementno");
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; a new field must be added to
	 * both in the same position.
	 */
	private BankCard(Parcel in) {
		cardno = in.readString();
		bind_mob = in.readString();
		bankname = in.readString();
		bankcode = in.readString();
		cardtype = in.readString();
		flag_vdate = in.readString();
		agreementno = in.readString();
		idCard = in.readString();
	}

	public String getCardTypeString() {
		// Any value other than "1", including an empty string, is shown as a debit card.
		return "1".equals(cardtype) ? UiResources.UiStrings.creditCard
				: UiResources.UiStrings.debitCard;
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardno);
		dest.writeString(bind_mob);
		dest.writeString(bankname);
		dest.writeString(bankcode);
		dest.writeString(cardtype);
		dest.writeString(flag_vdate);
		dest.writeString(agreementno);
		dest.writeString(idCard);
	}

	public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {

		@Override
		public BankCard createFromParcel(Parcel in) {
			return new BankCard(in);
		}

		@Override
		public BankCard[] newArray(int size) {
			return new BankCard[size];
		}
	};
}
