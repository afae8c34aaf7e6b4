/*
 * Describes one category by id, name, logo and parent id; HomeTabAdapter uses the name as a page
 * title.
 */
package com.taldelix.yangrenmatou.entity;

public class CategoryNavigationBean {

    private int id;
    private String name;
    private String logourl;
    /**
     * The parent id is an int, so a category with none set reads as 0.
     */
    private int parentId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogourl() { return logourl; }
    public void setLogourl(String logourl) { this.logourl = logourl; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
}
