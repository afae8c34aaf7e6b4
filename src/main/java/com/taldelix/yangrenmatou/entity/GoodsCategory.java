/*
 * Pairs one category navigation record with a list of goods details through plain getters and
 * setters. Either one stays null until it is set.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class GoodsCategory {

    private CategoryNavigationBean navigation;
    private List<GoodsDetailBean> goodsList;

    public CategoryNavigationBean getNavigation() {
        return navigation;
    }

    public void setNavigation(CategoryNavigationBean navigation) {
        this.navigation = navigation;
    }

    public List<GoodsDetailBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsDetailBean> goodsList) {
        this.goodsList = goodsList;
    }
}
