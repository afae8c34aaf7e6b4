/*
 * Four public int fields, each 0 until assigned, with no behaviour.
 */
package com.taldelix.yangrenmatou.entity;

public class SignPointBean {

    /**
     * jibenPoint : 1
     * ewaiPoint : 2
     * ewaiGrowValue : 3
     */

    public int jibenPoint;
    public int ewaiPoint;
    public int ewaiGrowValue;
    /**
     * freeCard : 1
     */

    public int freeCard;
}
