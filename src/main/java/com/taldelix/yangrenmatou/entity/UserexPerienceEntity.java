package com.taldelix.yangrenmatou.entity;

public class UserexPerienceEntity {

    public static class DataBean {
    }
}
