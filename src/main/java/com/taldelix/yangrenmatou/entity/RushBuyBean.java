/*
 * Wraps a return code and a list of entries. Each entry has a picture, place, link, referee
 * picture, state, and creation and update timestamps.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class RushBuyBean {
    public String retCode;

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * place : 中1
         * pic : /upload/image/manage/homeImage/20190114152145394190418.gif
         * link : zh/0e5omD0W8G5#/goods/detail?id=8&traceId=a3de64775812f0d1bf0d7c7d1af6e750
         * state : Y
         * createTime : 1545728565000
         * updateTime : 1545728565000
         */

        public int id;
        public String pic;
        public String place;
        public String link;
        public String refereePic;
        public String state;
        /**
         * These are long because sample values like 1545728565000 exceed the int range.
         */
        public long createTime;
        public long updateTime;

    }
}
