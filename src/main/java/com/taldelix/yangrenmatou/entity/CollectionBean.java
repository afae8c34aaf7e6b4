/*
 * Describes one collected goods entry by its ids, goods name, logo, description and price, plus a
 * boolean select flag.
 */
package com.taldelix.yangrenmatou.entity;

public class CollectionBean {

    private int id;
    private int shareUserId;
    private String goodsName;
    private String goodsLogo;
    private String description;
    /**
     * The price is a double, so display code that concatenates it prints a decimal point: 20 shows
     * as 20.0.
     */
    private double goodsPrice;
    /**
     * Starts false; setSelect changes it per entry, independent of every other field.
     */
    private boolean select;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getShareUserId() { return shareUserId; }
    public void setShareUserId(int shareUserId) { this.shareUserId = shareUserId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsLogo() { return goodsLogo; }
    public void setGoodsLogo(String goodsLogo) { this.goodsLogo = goodsLogo; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public double getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
