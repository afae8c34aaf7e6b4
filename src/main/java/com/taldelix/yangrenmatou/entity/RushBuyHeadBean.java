/*
 * Public-field holder: startTime is text, while rushBuyStartTime is a long number.
 */
package com.taldelix.yangrenmatou.entity;

public class RushBuyHeadBean {

    /**
     * rushBuyState : 1
     * startTime : 2019-02-27 10:00:00
     */

    public int unRushBuy;
    public int rushBuyState;
    public String startTime;
    public int isSelect;
    public long rushBuyStartTime;
}
