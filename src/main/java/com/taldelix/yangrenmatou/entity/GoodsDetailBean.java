/*
 * Carries one goods record: its identity, name, logo and price, then detail fields such as
 * pictures, member price, sales view count, stock, several flags kept as Strings, a grade, and a
 * list of per-grade discounts held in the nested memberGrade class. PointAdapter and
 * ProductListAdapter read only the name, price and logo.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class GoodsDetailBean {

    private int id;
    private String name;
    private String logo;
    /**
     * Both prices are doubles that default to 0.0; the list adapters concatenate price straight
     * into text, so 99 shows as 99.0.
     */
    private double price;
    private String description;
    private String pic;
    private String detailPic;
    private double memberPrice;
    private int saleView;
    private int stock;
    /**
     * isFree, isRushBuy and isCollect are Strings, not booleans, so any check has to compare their
     * text.
     */
    private String isFree;
    private String isRushBuy;
    private String isCollect;
    private String grade;
    /**
     * The field has the same name as its nested element type, memberGrade; Java keeps the two
     * apart because one is a type and the other a variable.
     */
    private List<memberGrade> memberGrade;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getDetailPic() { return detailPic; }
    public void setDetailPic(String detailPic) { this.detailPic = detailPic; }
    public double getMemberPrice() { return memberPrice; }
    public void setMemberPrice(double memberPrice) { this.memberPrice = memberPrice; }
    public int getSaleView() { return saleView; }
    public void setSaleView(int saleView) { this.saleView = saleView; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public String getIsFree() { return isFree; }
    public void setIsFree(String isFree) { this.isFree = isFree; }
    public String getIsRushBuy() { return isRushBuy; }
    public void setIsRushBuy(String isRushBuy) { this.isRushBuy = isRushBuy; }
    public String getIsCollect() { return isCollect; }
    public void setIsCollect(String isCollect) { this.isCollect = isCollect; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public List<memberGrade> getMemberGrade() { return memberGrade; }
    public void setMemberGrade(List<memberGrade> memberGrade) { this.memberGrade = memberGrade; }

    public static class memberGrade {

        /**
         * Each entry pairs a grade string with a discount held as text and a discount price held
         * as a double.
         */
        private String grade;
        private String discount;
        private double discountPrice;

        public String getGrade() { return grade; }
        public void setGrade(String grade) { this.grade = grade; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public double getDiscountPrice() { return discountPrice; }
        public void setDiscountPrice(double discountPrice) { this.discountPrice = discountPrice; }
    }
}
