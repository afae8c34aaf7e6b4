package com.taldelix.yangrenmatou.entity;

public class HomeBrandBean {

    /**
     * id : 1
     * name : 维维
     * pic : /upload/image/manage/brandImage/default.jpg
     * state : Y
     */

    public int id;
    public String name;
    public String pic;
    /**
     * state is a Y/N string, as in the sample.
     */
    public String state;
}
