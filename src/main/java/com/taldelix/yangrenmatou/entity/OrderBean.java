/*
 * Holds one order as a mutable bean: its number, state flags, money amounts, timestamps, shipping
 * and buyer details, and the goods lines in the nested ItemsBean. Each private field is reached
 * only through a plain getter and setter with no checks or derived values. Two public fields are
 * read and written directly. Nothing is computed here, so totals and states stay exactly as a
 * caller last set them.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class OrderBean {

    /**
     * Public and without accessors, unlike the private fields below, so code reads and writes
     * isLimitTime and remainSeconds directly; a tool that only walks getter and setter pairs does
     * not see them.
     */
    public String isLimitTime;
    /**
     * A long that starts at 0; nothing in this class changes it over time, so any countdown has to
     * be written back by the caller.
     */
    public long remainSeconds;
    private int id;
    private String orderNo;
    /**
     * state and the flag fields after it (freeState, isSale, isFree, iscoupon) are strings, not
     * enums or booleans: compare them with equals, and expect null when one was never set.
     */
    private String state;
    private String freeState;
    private String isSale;
    private String isFree;
    private String iscoupon;
    /**
     * Amounts are held as double, so a value such as 0.1 is kept as the nearest binary fraction;
     * totalPrice is stored as given and is not computed here from orderPrice, freightPrice or
     * couponprice.
     */
    private double couponprice;
    private double combinepayment;
    private double freightPrice;
    private double orderPrice;
    private double totalPrice;
    private String grade;
    private String payMode;
    private String paymentOption;
    /**
     * The time fields are raw longs whose unit this class does not fix; an unset one reads as 0,
     * which a caller has to tell apart from a real time.
     */
    private long createTime;
    private long payTime;
    private long sendTime;
    private long getTime;
    private long applySaleTime;
    private long refuseTime;
    /**
     * Unlike the long times above, expectDate is text and is stored without parsing.
     */
    private String expectDate;
    /**
     * Day counts read 0 when never set.
     */
    private int freeDays;
    private int signDays;
    private String logisticsName;
    private String logisticsNo;
    /**
     * saleLogisticsName and saleLogisticsCoding are separate from logisticsName and logisticsNo;
     * setting one pair leaves the other untouched.
     */
    private String saleLogisticsName;
    private String saleLogisticsCoding;
    private String saleConent;
    private String userName;
    private String userAddress;
    private String userPhone;
    /**
     * Null until setItems is called; getItems hands back this same list object, so changes a
     * caller makes to it show up in the order.
     */
    private List<ItemsBean> items;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getFreeState() { return freeState; }
    public void setFreeState(String freeState) { this.freeState = freeState; }
    public String getIsSale() { return isSale; }
    public void setIsSale(String isSale) { this.isSale = isSale; }
    public String getIsFree() { return isFree; }
    public void setIsFree(String isFree) { this.isFree = isFree; }
    public String getIscoupon() { return iscoupon; }
    public void setIscoupon(String iscoupon) { this.iscoupon = iscoupon; }
    public double getCouponprice() { return couponprice; }
    public void setCouponprice(double couponprice) { this.couponprice = couponprice; }
    public double getCombinepayment() { return combinepayment; }
    public void setCombinepayment(double combinepayment) { this.combinepayment = combinepayment; }
    public double getFreightPrice() { return freightPrice; }
    public void setFreightPrice(double freightPrice) { this.freightPrice = freightPrice; }
    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getPayMode() { return payMode; }
    public void setPayMode(String payMode) { this.payMode = payMode; }
    public String getPaymentOption() { return paymentOption; }
    public void setPaymentOption(String paymentOption) { this.paymentOption = paymentOption; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getPayTime() { return payTime; }
    public void setPayTime(long payTime) { this.payTime = payTime; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public long getGetTime() { return getTime; }
    public void setGetTime(long getTime) { this.getTime = getTime; }
    public long getApplySaleTime() { return applySaleTime; }
    public void setApplySaleTime(long applySaleTime) { this.applySaleTime = applySaleTime; }
    public long getRefuseTime() { return refuseTime; }
    public void setRefuseTime(long refuseTime) { this.refuseTime = refuseTime; }
    public String getExpectDate() { return expectDate; }
    public void setExpectDate(String expectDate) { this.expectDate = expectDate; }
    public int getFreeDays() { return freeDays; }
    public void setFreeDays(int freeDays) { this.freeDays = freeDays; }
    public int getSignDays() { return signDays; }
    public void setSignDays(int signDays) { this.signDays = signDays; }
    public String getLogisticsName() { return logisticsName; }
    public void setLogisticsName(String logisticsName) { this.logisticsName = logisticsName; }
    public String getLogisticsNo() { return logisticsNo; }
    public void setLogisticsNo(String logisticsNo) { this.logisticsNo = logisticsNo; }
    public String getSaleLogisticsName() { return saleLogisticsName; }
    public void setSaleLogisticsName(String saleLogisticsName) { this.saleLogisticsName = saleLogisticsName; }
    public String getSaleLogisticsCoding() { return saleLogisticsCoding; }
    public void setSaleLogisticsCoding(String saleLogisticsCoding) { this.saleLogisticsCoding = saleLogisticsCoding; }
    public String getSaleConent() { return saleConent; }
    public void setSaleConent(String saleConent) { this.saleConent = saleConent; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserAddress() { return userAddress; }
    public void setUserAddress(String userAddress) { this.userAddress = userAddress; }
    public String getUserPhone() { return userPhone; }
    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
    public List<ItemsBean> getItems() { return items; }
    public void setItems(List<ItemsBean> items) { this.items = items; }

    /**
     * Static nested, so an item can be built without an OrderBean; it keeps its own createTime and
     * price, apart from the order's fields.
     */
    public static class ItemsBean {

        private int goodsId;
        private String goodsName;
        private String goodsLogo;
        private String goodsSkuName;
        /**
         * num and skuPrice are stored apart and no line total is derived here, so a caller
         * multiplies them itself: num 3 and skuPrice 2.5 give 7.5.
         */
        private int num;
        private double skuPrice;
        private long createTime;
        private String goodsType;

        public int getGoodsId() { return goodsId; }
        public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getGoodsLogo() { return goodsLogo; }
        public void setGoodsLogo(String goodsLogo) { this.goodsLogo = goodsLogo; }
        public String getGoodsSkuName() { return goodsSkuName; }
        public void setGoodsSkuName(String goodsSkuName) { this.goodsSkuName = goodsSkuName; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public double getSkuPrice() { return skuPrice; }
        public void setSkuPrice(double skuPrice) { this.skuPrice = skuPrice; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getGoodsType() { return goodsType; }
        public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
    }
}
