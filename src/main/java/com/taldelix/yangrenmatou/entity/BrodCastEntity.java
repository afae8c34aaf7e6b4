/*
 * The outer class has no members; only the nested DataBean carries data, a single content string.
 */
package com.taldelix.yangrenmatou.entity;

public class BrodCastEntity {

    public static class DataBean {

        private String content;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
