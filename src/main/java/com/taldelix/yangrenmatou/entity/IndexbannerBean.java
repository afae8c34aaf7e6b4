/*
 * The outer class is empty; DataBean holds two lists, hotrefereedata and newzonedata, and each of
 * their items carries a sort number and a picture.
 */
package com.taldelix.yangrenmatou.entity;

import java.util.List;

public class IndexbannerBean {

    public static class DataBean {

        /**
         * Both lists stay null until they are set, so iterating one that was never filled throws
         * NullPointerException.
         */
        private List<HotrefereedataBean> hotrefereedata;
        private List<NewzonedataBean> newzonedata;

        public List<HotrefereedataBean> getHotrefereedata() { return hotrefereedata; }
        public void setHotrefereedata(List<HotrefereedataBean> hotrefereedata) { this.hotrefereedata = hotrefereedata; }
        public List<NewzonedataBean> getNewzonedata() { return newzonedata; }
        public void setNewzonedata(List<NewzonedataBean> newzonedata) { this.newzonedata = newzonedata; }

        /**
         * Only this item type carries a goodsId, so it is the one whose picture can be tied to a
         * goods record.
         */
        public static class HotrefereedataBean {

            /**
             * sort is a plain int, and nothing in this class orders a list by it.
             */
            private int sort;
            private String pic;
            private int goodsId;

            public int getSort() { return sort; }
            public void setSort(int sort) { this.sort = sort; }
            public String getPic() { return pic; }
            public void setPic(String pic) { this.pic = pic; }
            public int getGoodsId() { return goodsId; }
            public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
        }

        public static class NewzonedataBean {

            /**
             * Same shape as HotrefereedataBean, minus the goodsId.
             */
            private int sort;
            private String pic;

            public int getSort() { return sort; }
            public void setSort(int sort) { this.sort = sort; }
            public String getPic() { return pic; }
            public void setPic(String pic) { this.pic = pic; }
        }

        public static class RushbuydataBean {

            private String pic;

            public String getPic() { return pic; }
            public void setPic(String pic) { this.pic = pic; }
        }
    }
}
