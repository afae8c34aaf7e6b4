/*
 * Holds a category and its child categories, shaped like the sample record above. The nested
 * entries carry no child list of their own.
 */
package com.taldelix.yangrenmatou.entity;

import java.io.Serializable;
import java.util.List;

public class CategorySecondBean {

    /**
     * id : 1
     * name : 天天特价
     * parentId : 0
     * state : N
     * categoryList : [{"id":1,"name":"新鲜蔬菜","parentId":1,"pic":"/upload/image/manage/homeImage/default.jpg","state":"N"}]
     */

    public int id;
    public String name;
    public int parentId;
    public String state;
    public String h5url;
    public String pic;

    public List<CategoryListBean> categoryList;

    /**
     * Only the nested entry implements Serializable; serializing the outer class would fail.
     */
    public static class CategoryListBean implements Serializable {

        /**
         * id : 1
         * name : 新鲜蔬菜
         * parentId : 1
         * pic : /upload/image/manage/homeImage/default.jpg
         * state : N
         */

        public int id;
        public String name;
        public int parentId;
        public String pic;
        public String state;
    }
}
