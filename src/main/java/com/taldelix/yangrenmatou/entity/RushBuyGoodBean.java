package com.taldelix.yangrenmatou.entity;

public class RushBuyGoodBean {

    /**
     * id : 59
     * name : sdf
     * isDel : Y
     * isRecommend : Y
     * labelOne : sf
     * labelTwo : f
     * state : Y
     * rushBuyStartTime : 2019-01-24T08:55:00.000+0000
     * rushBuyEndTime : 2019-02-25T09:00:00.000+0000
     * rushBuyState : 5
     * remnantStock : 10
     * price : 23
     * activityPrice : 32
     * point : 100
     * isPoint : N
     * value : 10
     * type : *
     * saleView : 10
     * address : asfd
     * goodsNo : sdf
     * balance : 33
     * isReturn : N
     * logisticId : 2
     * onlyReferee : N
     * createTime : 1547354393000
     * updateTime : 1547354393000
     * description : asdf
     * merchantId : 1
     * firstCategory : 1
     * secondCategory : 7
     * brandId : 5
     * saleRate : 30
     * saleNumber : 40
     * pv : 100
     */

    public int id;
    public String name;
    public String pic;
    public String goodsUrl;
    public String isDel;
    public String isRecommend;
    public String labelOne;
    public String labelTwo;
    public String state;
    /**
     * Start and end times stay ISO-8601 text with a +0000 offset, e.g.
     * 2019-01-24T08:55:00.000+0000, and must be parsed before comparing.
     */
    public String rushBuyStartTime;
    public String rushBuyEndTime;
    /**
     * Values run -2 to 2 per the note below. As an int, an unset field reads 0, the same as "not
     * started".
     */
    public int rushBuyState;
    public int remnantStock;
    public int price;
    public int activityPrice;
    public int point;
    public String isPoint;
    public int value;
    public String type;
    public int saleView;
    public String address;
    public String goodsNo;
    public int balance;
    public String isReturn;
    public int logisticId;
    public String onlyReferee;
    /**
     * createTime and updateTime are epoch milliseconds.
     */
    public long createTime;
    public long updateTime;
    public String description;
    public int merchantId;
    public int firstCategory;
    public int secondCategory;
    public int brandId;
    /**
     * saleRate is a percent number: 30 means 30%.
     */
    public int saleRate;
    public int saleNumber;
    public int pv;
    public String isFree;
    public String logo;
    public String isRushBuy;

    /*
    state	状态(Y/N)
rushBuyStartTime	抢购开始时间
rushBuyEndTime	抢购结束时间
rushBuyState	抢购状态（-2,未设置抢购,-1，商品抢购关闭，0,抢购未开始 1,抢购进行中,2,抢购结束）
remnantStock	抢购剩余量
price	原价格
activityPrice	活动价格
point	赠送积分
isPoint	是否支持积分兑换(Y/N)
value	虚拟值
type	虚拟单位
saleView	销量
address	产地
goodsNo	商品货号
balance	库存
isReturn	是否支持24小时内无理由退款 Y/N
logisticId	默认物流方式
onlyReferee	仅转介绍(Y/N)
createTime	创建时间
updateTime	更新时间
description	商品描述
merchantId	所属商家
firstCategory	一级分类
secondCategory	二级分类
brandId	品牌
saleRate	销售比例(百分比下的数值)
saleNumber	定时上架（初始真实销量）
    */

}
