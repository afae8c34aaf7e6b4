/*
 * Order summary: a price, a Y/N points flag, an optional message, the goods lines, and point,
 * discount, used-amount and true-price figures. Each is exposed through a getter and setter pair.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class OrderGoodsRoot {

    /**
     * price : 4322
     * isPoint : Y
     * message :
     * goodsList : []
     */

    private double price;
    private String isPoint;
    private String message;
    /**
     * Null until set; the sample shows it may also arrive empty.
     */
    private List<OrderGoods> goodsList;
    private int point;
    private int disCount;
    /**
     * All amounts are stored as given. Nothing here derives truePrice from price, disCount or
     * useAmount, so any link between them comes from whoever sets them.
     */
    private double useAmount;
    private double truePrice;

    public double getTruePrice() {
        return truePrice;
    }

    public void setTruePrice(double truePrice) {
        this.truePrice = truePrice;
    }
    public int getDisCount() {
        return disCount;
    }

    public void setDisCount(int disCount) {
        this.disCount = disCount;
    }



    public double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(String isPoint) {
        this.isPoint = isPoint;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<OrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }


}
