/*
 * Holds order ids as one comma-separated string, as in the sample, and a pay amount, both behind
 * accessors. isRushbuy is a public int with no accessor.
 */
package com.taldelix.yangrenmatou.entity;

public class DirectOrderBean {

    /**
     * orderIds : 15770842644666552,15770842641497594
     * payAmount : 596.7
     */

    private String orderIds;
    private double payAmount;
    public int isRushbuy;



    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }
}
