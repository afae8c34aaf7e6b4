/*
 * Holds one public string id, set by its single constructor.
 */
package com.taldelix.yangrenmatou.entity;

public class TestBean {

    public TestBean(String id) {
        this.id = id;
    }

    public String id;

}
