package com.taldelix.yangrenmatou.entity;

public class HomeMidBean {

    /**
     * id : 1
     * place : 中1
     * pic : /upload/image/manage/homeImage/20190114152145394190418.gif
     * link : zh/0e5omD0W8G5#/goods/detail?id=8&traceId=a3de64775812f0d1bf0d7c7d1af6e750
     * state : Y
     */

    public int id;
    public String place;
    public String pic;
    /**
     * refereeGoodsid is an int, so it reads 0 when unset.
     */
    public int refereeGoodsid;
    public String link;
    public String refereePic;
    public String state;
}
