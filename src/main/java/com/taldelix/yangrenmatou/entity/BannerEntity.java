/*
 * Describes one banner as a picture, a link and a link type, all Strings; nothing here interprets
 * linkType.
 */
package com.taldelix.yangrenmatou.entity;

public class BannerEntity {

    private String pic;
    private String link;
    private String linkType;

    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getLinkType() { return linkType; }
    public void setLinkType(String linkType) { this.linkType = linkType; }
}
