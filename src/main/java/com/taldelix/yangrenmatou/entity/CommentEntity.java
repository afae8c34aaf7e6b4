/*
 * Holds one order line's goods name, logo, SKU price and quantity together with its order item id.
 */
package com.taldelix.yangrenmatou.entity;

public class CommentEntity {

    private String goodsName;
    private String goodsLogo;
    private double skuPrice;
    private int num;
    /**
     * orderItemId is the only identifier here, and EvaluateBean carries a field with the same name
     * and type.
     */
    private int orderItemId;

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsLogo() { return goodsLogo; }
    public void setGoodsLogo(String goodsLogo) { this.goodsLogo = goodsLogo; }
    public double getSkuPrice() { return skuPrice; }
    public void setSkuPrice(double skuPrice) { this.skuPrice = skuPrice; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getOrderItemId() { return orderItemId; }
    public void setOrderItemId(int orderItemId) { this.orderItemId = orderItemId; }
}
