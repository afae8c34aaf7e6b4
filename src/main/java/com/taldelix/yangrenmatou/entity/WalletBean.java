/*
 * Holds one wallet record: two type strings, a balance and an old balance, a detail text, an order
 * number and a creation time, all behind plain accessors.
 */
package com.taldelix.yangrenmatou.entity;

public class WalletBean {

    private String type;
    private String balanceType;
    /**
     * balance and oldBalance are stored separately; any change between them, such as 30.0 after
     * 50.0 giving -20.0, is left to the caller.
     */
    private double balance;
    private double oldBalance;
    private String detail;
    private String orderNo;
    private long createTime;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBalanceType() { return balanceType; }
    public void setBalanceType(String balanceType) { this.balanceType = balanceType; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public double getOldBalance() { return oldBalance; }
    public void setOldBalance(double oldBalance) { this.oldBalance = oldBalance; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
