/*
 * Plain record of one supported bank, filled field by field by the code that uses it.
 */
package com.zenbevio.secure.model;

/** 支持的银行 */
public class BankItem {

	public String bankcode;

	public String bankname;

	/** "1"：维护中 */
	public String state;

	public String bank_para;

	/** "0"：借记卡，"1"：信用卡 */
	public String cardtype;
}
