/*
 * The outer class has no members of its own; its static DataBean holds four amounts and a detail
 * list, and the DetailListBean inside it holds one amount with an expreTime.
 */
package com.taldelix.yangrenmatou.entity;

import java.io.Serializable;
import java.util.List;

public class UserWalletEntity {

    /**
     * Static nested, so it is created without an outer instance; it does not implement
     * Serializable, while DetailListBean does.
     */
    public static class DataBean {

        private double totalAmount;
        private double balance;
        private double availableAmount;
        private double guaranteeAmount;
        /**
         * Null until set, and getDetailList returns the stored list itself; totalAmount is not
         * computed from the other amounts here.
         */
        private List<DetailListBean> detailList;

        public double getTotalAmount() { return totalAmount; }
        public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
        public double getBalance() { return balance; }
        public void setBalance(double balance) { this.balance = balance; }
        public double getAvailableAmount() { return availableAmount; }
        public void setAvailableAmount(double availableAmount) { this.availableAmount = availableAmount; }
        public double getGuaranteeAmount() { return guaranteeAmount; }
        public void setGuaranteeAmount(double guaranteeAmount) { this.guaranteeAmount = guaranteeAmount; }
        public List<DetailListBean> getDetailList() { return detailList; }
        public void setDetailList(List<DetailListBean> detailList) { this.detailList = detailList; }

        /**
         * Serializable on its own, so a single detail can be passed as serialized data even though
         * DataBean cannot.
         */
        public static class DetailListBean implements Serializable {

            private double amount;
            private long expreTime;
            public double getAmount() { return amount; }
            public void setAmount(double amount) { this.amount = amount; }

            public long getExpreTime() { return expreTime; }
            public void setExpreTime(long expreTime) { this.expreTime = expreTime; }
        }
    }
}
