/*
 * Plain data holder with three integer counters and no behaviour.
 */
package com.taldelix.yangrenmatou.entity;

public class BirthdayGiftBean {
    public int ewaiPoint;
    public int ewaiGrowValue;
    public int freeCard;
}
