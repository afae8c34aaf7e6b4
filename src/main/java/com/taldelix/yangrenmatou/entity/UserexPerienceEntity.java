/*
 * An empty outer class whose static DataBean holds one experienceMoney double, 0.0 until set.
 */
package com.taldelix.yangrenmatou.entity;

public class UserexPerienceEntity {

    public static class DataBean {

        private double experienceMoney;

        public double getExperienceMoney() { return experienceMoney; }
        public void setExperienceMoney(double experienceMoney) { this.experienceMoney = experienceMoney; }
    }
}
