/*
 * Wraps one hot-search entry whose only field is the comments string.
 */
package com.taldelix.yangrenmatou.entity;

public class HotSearchEntry {

    private String comments;

    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
}
