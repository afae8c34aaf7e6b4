/*
 * Level data: the user's amount, level name and rate, whether an upgrade is possible, and the
 * amounts needed for the next level and for a higher one. All of it sits behind getters and
 * setters that do no checks.
 */
package com.taldelix.yangrenmatou.entity;

public class LevelBean {

    /**
     * userMoney : 110.00
     * userLevel : 黄金
     * rate : 5
     *
     * isupgrade : Y	是否可升级(Y/N)
     * needMoney : 666	距下一等级,升级到V2需要支付金额
     * needMoneyTotal : 1998	距黄金要以上等级,升级到黄金V2需要支付金额
     */

    private double userMoney;
    private String userLevel;
    private double rate;
    /**
     * isupgrade is a Y/N string rather than a boolean, so compare it with equals against "Y". A
     * null value means it was never set.
     */
    private String isupgrade;
    private double needMoney;
    private double needMoneyTotal;

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getIsupgrade() {
        return isupgrade;
    }

    public void setIsupgrade(String isupgrade) {
        this.isupgrade = isupgrade;
    }

    public double getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(double needMoney) {
        this.needMoney = needMoney;
    }

    public double getNeedMoneyTotal() {
        return needMoneyTotal;
    }

    public void setNeedMoneyTotal(double needMoneyTotal) {
        this.needMoneyTotal = needMoneyTotal;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }
}
