/*
 * Holds whether the user has signed, as a Y/N string, and the list of sign records shown in the
 * sample, through getters and setters. Both stay null until set.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class SignRoot {

    /**
     * isSign : Y	是否已签到
     * list : [{"dateday":"2018-11-10","signday":5,"id":1,"ewaisign":"Y","state":"Y","giftnum":1,"userid":1,"remark":"连续签到---天","createTime":1542589332000,"updateTime":1542589332000,"giftgrowth":10,"gifttype":"ew","signdate":"2018-11-10 17:11:10"}]
     */

    private String isSign;
    private List<SignBean> list;

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public List<SignBean> getList() {
        return list;
    }

    public void setList(List<SignBean> list) {
        this.list = list;
    }
}
