/*
 * Pairs a pic string with a link string; both are null until set.
 */
package com.taldelix.yangrenmatou.entity;

public class TopBanner {

    private String pic;
    private String link;

    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
