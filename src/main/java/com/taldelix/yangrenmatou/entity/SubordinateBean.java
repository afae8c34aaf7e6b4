package com.taldelix.yangrenmatou.entity;

public class SubordinateBean {

    private long createTime;
    private String userNickName;

    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getUserNickName() { return userNickName; }
    public void setUserNickName(String userNickName) { this.userNickName = userNickName; }
}
