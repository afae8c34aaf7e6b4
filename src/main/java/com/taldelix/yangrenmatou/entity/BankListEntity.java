/*
 * Holds one saved bank account: a name, the account number, the bank name and a phone, with plain
 * accessors.
 */
package com.taldelix.yangrenmatou.entity;

public class BankListEntity {

    private int id;
    private String name;
    /**
     * The account number is a String, so leading zeros and long digit runs survive intact.
     */
    private String accountNo;
    private String bankName;
    private String bankPhone;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAccountNo() { return accountNo; }
    public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankPhone() { return bankPhone; }
    public void setBankPhone(String bankPhone) { this.bankPhone = bankPhone; }
}
