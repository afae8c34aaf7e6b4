/*
 * Holds a token, id, nickname and mobile, all as strings with plain accessors and no checks.
 */
package com.taldelix.yangrenmatou.entity;

public class User {

    private String accessToken;
    /**
     * id is text here, unlike the int ids of the other beans, so comparisons use equals.
     */
    private String id;
    private String nickName;
    private String mobile;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
