/*
 * Plain data holder for one product review: a list of picture paths, the review text and an
 * integer star rating, each with a matching getter and setter that does no checking.
 */
package com.eldetec.android.oss.views;

import java.util.List;

/**
 * @ 一件商品的评价：图片、内容、星级
 */
public class CommentBean {
    private List<String> path;
    private String content;
    private int star;

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
