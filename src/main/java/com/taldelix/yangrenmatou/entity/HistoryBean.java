/*
 * Describes one history row by goods name, a state string and a creation time stored as a long,
 * and the class does no formatting or state checking.
 */
package com.taldelix.yangrenmatou.entity;

public class HistoryBean {

    private String goodsName;
    private String state;
    private long createTime;

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
