/*
 * The outer class is empty; DataEntity holds one entry made of a context text and a time, with the
 * time kept as a String.
 */
package com.taldelix.yangrenmatou.entity;

public class LogisticsBean {

    public static class DataEntity {

        private String context;
        private String time;

        public String getContext() { return context; }
        public void setContext(String context) { this.context = context; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
    }
}
