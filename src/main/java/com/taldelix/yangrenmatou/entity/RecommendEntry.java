/*
 * Mutable record of one entry: id, name, logo, price, a date as text, two flag strings, a point
 * count and a rate, all with plain accessors.
 */
package com.taldelix.yangrenmatou.entity;

public class RecommendEntry {

    private int id;
    private String name;
    private String logo;
    private double price;
    /**
     * date is kept as text and is not parsed into a time.
     */
    private String date;
    /**
     * isFree and isPoint are strings compared with equals; point is a separate int, so setting
     * isPoint does not set it.
     */
    private String isFree;
    private String isPoint;
    private int point;
    /**
     * saleRate is a double with no range enforced here.
     */
    private double saleRate;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getIsFree() { return isFree; }
    public void setIsFree(String isFree) { this.isFree = isFree; }
    public String getIsPoint() { return isPoint; }
    public void setIsPoint(String isPoint) { this.isPoint = isPoint; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public double getSaleRate() { return saleRate; }
    public void setSaleRate(double saleRate) { this.saleRate = saleRate; }
}
