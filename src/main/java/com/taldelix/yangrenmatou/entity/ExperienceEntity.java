/*
 * The outer class is empty; DataBean holds four doubles: an added yearly rate, a yearly rate, a
 * withdrawal limit and an experience money amount.
 */
package com.taldelix.yangrenmatou.entity;

public class ExperienceEntity {

    public static class DataBean {

        /**
         * All four default to 0.0 until set, so a missing value reads as zero rather than null.
         */
        private double addYearRate;
        private double yearRate;
        private double limitWithdrawal;
        private double experienceMoney;

        public double getAddYearRate() { return addYearRate; }
        public void setAddYearRate(double addYearRate) { this.addYearRate = addYearRate; }
        public double getYearRate() { return yearRate; }
        public void setYearRate(double yearRate) { this.yearRate = yearRate; }
        public double getLimitWithdrawal() { return limitWithdrawal; }
        public void setLimitWithdrawal(double limitWithdrawal) { this.limitWithdrawal = limitWithdrawal; }
        public double getExperienceMoney() { return experienceMoney; }
        public void setExperienceMoney(double experienceMoney) { this.experienceMoney = experienceMoney; }
    }
}
