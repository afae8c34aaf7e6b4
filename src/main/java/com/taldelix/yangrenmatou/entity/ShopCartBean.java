/*
 * Holds one cart line: ids, goods text, a price, a count and a selected mark, each behind plain
 * accessors, plus one public int field.
 */
package com.taldelix.yangrenmatou.entity;

public class ShopCartBean {

    /**
     * Public with no accessors, unlike the rest; it is separate from freeDayNum, and neither is
     * derived from the other.
     */
    public int freeDaysId;
    private int id;
    private int goodsId;
    private int goodsSkuValueId;
    private int freeDayNum;
    private String goodsName;
    private String goodsPicture;
    private String goodsSkuName;
    /**
     * goodsPrice and num are stored apart; a line total such as 2 × 9.9 = 19.8 is left to the
     * caller.
     */
    private double goodsPrice;
    private int num;
    /**
     * A plain boolean that is false by default, so a new line stays unselected until
     * setSelected(true) is called.
     */
    private boolean selected;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getGoodsId() { return goodsId; }
    public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
    public int getGoodsSkuValueId() { return goodsSkuValueId; }
    public void setGoodsSkuValueId(int goodsSkuValueId) { this.goodsSkuValueId = goodsSkuValueId; }
    public int getFreeDayNum() { return freeDayNum; }
    public void setFreeDayNum(int freeDayNum) { this.freeDayNum = freeDayNum; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsPicture() { return goodsPicture; }
    public void setGoodsPicture(String goodsPicture) { this.goodsPicture = goodsPicture; }
    public String getGoodsSkuName() { return goodsSkuName; }
    public void setGoodsSkuName(String goodsSkuName) { this.goodsSkuName = goodsSkuName; }
    public double getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
