/*
 * Wraps one signTime string, stored as text and not parsed.
 */
package com.taldelix.yangrenmatou.entity;

public class SignBean {

    private String signTime;

    public String getSignTime() { return signTime; }
    public void setSignTime(String signTime) { this.signTime = signTime; }
}
