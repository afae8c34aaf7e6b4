/*
 * Data holder for a goods item, with its stock and state and a list of per-SKU free options. Each
 * option carries a pay price, a coupon flag and price, a multiple, a day count and a limit-time
 * price.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class FreeGoodsBean {

    /**
     * id : 2
     * explan :
     * name : 健合*亿滋奶粉-美可卓2段900g
     * colour : 1.00
     * pic : /upload/image/manage/goods/20190605145216595417686.jpg
     * stockNum : 999
     * state : Y
     * freeMultipleList : [{"payPrice":130,"iscoupon":"N","freeMultiple":8,"couponprice":0,"id":1,"goodsSkuId":1,"freeDays":28},{"payPrice":12,"iscoupon":"N","freeMultiple":8,"couponprice":0,"id":2,"goodsSkuId":2,"freeDays":28},{"payPrice":45,"iscoupon":"N","freeMultiple":8,"couponprice":0,"id":3,"goodsSkuId":3,"freeDays":28},{"payPrice":125,"iscoupon":"N","freeMultiple":8,"couponprice":0,"id":4,"goodsSkuId":4,"freeDays":28},{"payPrice":0,"iscoupon":"N","freeMultiple":8,"couponprice":0,"limitTimePrice":0,"id":5,"goodsSkuId":5,"freeDays":28},{"payPrice":0,"iscoupon":"N","freeMultiple":8,"couponprice":0,"limitTimePrice":0,"id":6,"goodsSkuId":6,"freeDays":28},{"payPrice":0,"iscoupon":"N","freeMultiple":8,"couponprice":0,"limitTimePrice":0,"id":7,"goodsSkuId":7,"freeDays":28},{"payPrice":0,"iscoupon":"N","freeMultiple":8,"couponprice":0,"limitTimePrice":0,"id":8,"goodsSkuId":8,"freeDays":28},{"payPrice":0,"iscoupon":"N","freeMultiple":3,"couponprice":0,"limitTimePrice":0,"id":9,"goodsSkuId":9,"freeDays":30},{"payPrice":0,"iscoupon":"N","freeMultiple":4,"couponprice":0,"limitTimePrice":0,"id":10,"goodsSkuId":10,"freeDays":20}]
     * price : 1
     * goodsId : 2
     */

    public int id;
    public String explan;
    public String name;
    public String colour;
    public String pic;
    public int stockNum;
    public String state;
    /**
     * price is an int, so it cannot hold a fraction; colour keeps the sample's 1.00 as a string.
     */
    public int price;
    public int goodsId;
    public List<FreeMultipleListBean> freeMultipleList;

    /**
     * Options point to SKUs through goodsSkuId. In the sample every id equals its goodsSkuId, but
     * nothing here enforces that.
     */
    public static class FreeMultipleListBean {
        /**
         * payPrice : 130
         * iscoupon : N
         * freeMultiple : 8
         * couponprice : 0
         * id : 1
         * goodsSkuId : 1
         * freeDays : 28
         * limitTimePrice : 0
         */

        public int payPrice;
        /**
         * iscoupon is a Y/N string. couponprice is a double, while payPrice is an int and holds
         * whole values only.
         */
        public String iscoupon;
        public int freeMultiple;
        public double couponprice;
        public int id;
        public int goodsSkuId;
        public int freeDays;
        /**
         * The sample's first four entries omit limitTimePrice; a field left unset reads 0.0.
         */
        public double limitTimePrice;
    }
}
