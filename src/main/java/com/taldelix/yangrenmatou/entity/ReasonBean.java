/*
 * Pairs an int id with a reason string, both set and read through plain accessors.
 */
package com.taldelix.yangrenmatou.entity;

public class ReasonBean {

    private int id;
    private String reason;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
