/*
 * Counts of orders per state, one int for each state named in the class comment, read and written
 * through getters and setters.
 */
package com.taldelix.yangrenmatou.entity;

public class OrderStateBean {

    /**
     * unpaid : 3  待付款订单
     * unsend : 2  待发货买赠订单
     * hassend : 2  待收货、已收货
     * haspaid : 2  待使用
     * sale : 2  售后订单
     * free : 2  买赠订单
     */

    private int unpaid;
    /**
     * Every counter defaults to 0, so a count that was never set reads the same as a real zero.
     */
    private int unsend;
    private int hassend;
    private int haspaid;
    private int sale;
    private int free;

    /**
     * The accessors copy fields with no validation, so negative counts pass through unchanged.
     */
    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getHaspaid() {
        return haspaid;
    }

    public void setHaspaid(int haspaid) {
        this.haspaid = haspaid;
    }

    public int getHassend() {
        return hassend;
    }

    public void setHassend(int hassend) {
        this.hassend = hassend;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public int getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(int unpaid) {
        this.unpaid = unpaid;
    }

    public int getUnsend() {
        return unsend;
    }

    public void setUnsend(int unsend) {
        this.unsend = unsend;
    }
}
