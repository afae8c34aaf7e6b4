/*
 * Pairs a type string with a pic string; both start null and are set without checks.
 */
package com.taldelix.yangrenmatou.entity;

public class MarketPicture {

    private String type;
    private String pic;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
}
