package com.taldelix.yangrenmatou.entity;

public class StockBean {

    /**
     * id : 2
     * name : 健合*亿滋 Cadbury 吉百利 麦瑞娜菲  男*
     * price : 1
     * pic : /upload/image/manage/goods/20190128154329586779809.jpg
     * stockNum : 11
     * colour : 666.00
     * goodsId : 18
     * rushBuyNum : 10
     */

    public int id;
    public String name;
    public double price;
    public String pic;
    public int stockNum;
    /**
     * colour holds a numeric string like "666.00" and needs parsing before arithmetic.
     */
    public String colour;
    public int goodsId;
    public int rushBuyNum;
}
