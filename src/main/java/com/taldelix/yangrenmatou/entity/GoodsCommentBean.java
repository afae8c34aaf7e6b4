package com.taldelix.yangrenmatou.entity;

public class GoodsCommentBean {
}
