/*
 * The outer class only hosts a static DataBean with a nickname, a description and three amounts,
 * each reached through plain getters and setters.
 */
package com.taldelix.yangrenmatou.entity;

public class vipcarddetail {

    public static class DataBean {

        /**
         * Text fields start null and the three doubles start at 0.0; availableAmount and
         * guaranteeAmount are not derived from price here.
         */
        private String nickname;
        private String describe;
        private double price;
        private double availableAmount;
        private double guaranteeAmount;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getDescribe() { return describe; }
        public void setDescribe(String describe) { this.describe = describe; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public double getAvailableAmount() { return availableAmount; }
        public void setAvailableAmount(double availableAmount) { this.availableAmount = availableAmount; }
        public double getGuaranteeAmount() { return guaranteeAmount; }
        public void setGuaranteeAmount(double guaranteeAmount) { this.guaranteeAmount = guaranteeAmount; }
    }
}
