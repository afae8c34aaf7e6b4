package com.taldelix.yangrenmatou.entity;

public class GoodsDetailBean {

    private int id;
    private String name;
    private String logo;
    private double price;
    private String description;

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

    public static class memberGrade {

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
