/*
 * Holds one points record: a type, a point type, the current and previous point values and a
 * creation time, plus a list of nested records of the same class.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class IntegralBean {

    private String type;
    private String pointType;
    private int point;
    private int oldPoint;
    private long createTime;
    /**
     * The list's element type is IntegralBean itself, so records can nest to any depth; the list
     * stays null until set.
     */
    private List<IntegralBean> behaveDates;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPointType() { return pointType; }
    public void setPointType(String pointType) { this.pointType = pointType; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public int getOldPoint() { return oldPoint; }
    public void setOldPoint(int oldPoint) { this.oldPoint = oldPoint; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public List<IntegralBean> getBehaveDates() { return behaveDates; }
    public void setBehaveDates(List<IntegralBean> behaveDates) { this.behaveDates = behaveDates; }
}
