/*
 * Plain data holder for one message: an int id and four text fields, each read and written only
 * through its getter and setter, with no checks.
 */
package com.taldelix.yangrenmatou.entity;

public class MarketMessage {

    private int id;
    private String title;
    private String content;
    private String createTime;
    /**
     * Kept as text, not a boolean, so a caller compares it with equals; it stays null until set.
     */
    private String isRead;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
}
