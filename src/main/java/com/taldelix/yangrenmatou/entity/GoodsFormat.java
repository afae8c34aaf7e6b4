/*
 * Holds a name and a colour for one goods option, both Strings with plain accessors.
 */
package com.taldelix.yangrenmatou.entity;

public class GoodsFormat {

    private String name;
    private String colour;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getColour() { return colour; }
    public void setColour(String colour) { this.colour = colour; }
}
