package com.taldelix.yangrenmatou.entity;

public class BrandFactoryBean {

    /**
     * id : 1
     * name : 黛纳莱
     * description : 描述123
     * pic : /upload/image/manage/brandImage/default.jpg
     * logo:logo
     * labelOne:标签1
     * labelTwo:标签2
     * isPoint:Y	积分(Y/N)
     * point:1	积分
     * price:1.00	价格
     * date:日期
     * brandId:品牌id
     */

    public int id;
    public String name;
    public String description;
    public String pic;
    public String logo;
    public String labelOne;
    public String labelTwo;
    /**
     * isPoint is a Y/N string, not a boolean.
     */
    public String isPoint;
    public int point;
    /**
     * Price is a double, so sums of prices can carry binary rounding error.
     */
    public double price;
    public int date;
    public int brandId;
}
