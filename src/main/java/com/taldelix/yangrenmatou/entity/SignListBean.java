/*
 * Holds an avatar URL, a nickname, an id and an integer sign value.
 */
package com.taldelix.yangrenmatou.entity;

public class SignListBean {
    public String avatarUrl;
    public String nickName;
    /**
     * sign : 2
     */
    public int id;
    public int sign;
}
