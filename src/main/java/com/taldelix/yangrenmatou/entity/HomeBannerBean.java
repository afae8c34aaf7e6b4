package com.taldelix.yangrenmatou.entity;

public class HomeBannerBean {


    /**
     * id : 1
     * pic : /upload/image/manage/homeImage/20190114150219429252557.jpg
     * link : zh/0e5omD0W8G5#/goods/detail?id=8&traceId=d0a91d8a608ba0611b4e245d9ba47d51
     * type : N
     * state : Y
     *  linktype:跳转方式(url/mini/pub/inner) String
     */

    /*type: N(普通） C优惠券*/

    public int id;
    public String pic;
    /**
     * link is relative in the sample, not a full URL.
     */
    public String link;
    public String type;
    public String state;
    public String linkType;
}
