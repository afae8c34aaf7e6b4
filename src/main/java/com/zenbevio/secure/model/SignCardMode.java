/*
 * The card chosen for signing; PayMainActivity fills it from the card-bin lookup and the init
 * data.
 */
package com.zenbevio.secure.model;

/** 签约的银行卡：银行、卡类型与输入项参数 */
public class SignCardMode {

	public String bankcode;

	public String cardtype;

	public String bankname;

	public String bank_para;

	public String name_trader;
}
