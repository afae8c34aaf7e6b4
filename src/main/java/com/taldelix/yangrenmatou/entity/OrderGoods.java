/*
 * Mutable record of one goods line with an id, a count, two prices and four text fields, each set
 * and read through plain accessors without checks.
 */
package com.taldelix.yangrenmatou.entity;

public class OrderGoods {

    private int id;
    private int num;
    /**
     * skuPrice and truePrice are independent doubles; neither is derived from the other or from
     * num here, and both read 0.0 until set.
     */
    private double skuPrice;
    private double truePrice;
    private String logo;
    private String name;
    private String skuName;
    private String firstCategory;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public double getSkuPrice() { return skuPrice; }
    public void setSkuPrice(double skuPrice) { this.skuPrice = skuPrice; }
    public double getTruePrice() { return truePrice; }
    public void setTruePrice(double truePrice) { this.truePrice = truePrice; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSkuName() { return skuName; }
    public void setSkuName(String skuName) { this.skuName = skuName; }
    public String getFirstCategory() { return firstCategory; }
    public void setFirstCategory(String firstCategory) { this.firstCategory = firstCategory; }
}
