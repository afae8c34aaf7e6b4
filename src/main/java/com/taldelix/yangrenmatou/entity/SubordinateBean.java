/*
 * Holds a creation time, a nickname and a list of IntegralBean records, reached through plain
 * accessors.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class SubordinateBean {

    private long createTime;
    private String userNickName;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<IntegralBean> behaveDates;

    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getUserNickName() { return userNickName; }
    public void setUserNickName(String userNickName) { this.userNickName = userNickName; }
    public List<IntegralBean> getBehaveDates() { return behaveDates; }
    public void setBehaveDates(List<IntegralBean> behaveDates) { this.behaveDates = behaveDates; }
}
