/*
 * Holds one delivery address: the recipient's name and phone, the province, city and area both as
 * names and as numeric ids, the street address and a default flag, each with a plain getter and
 * setter.
 */
package com.taldelix.yangrenmatou.entity;

public class AddressBean {

    private int id;
    private String nickName;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private int cityId;
    /**
     * The default flag is kept as a String rather than a boolean, so callers compare its text;
     * this class does not fix the accepted values.
     */
    private String isDefault;
    /**
     * The ids sit beside the province, city and area names, and setting one does not update the
     * other.
     */
    private int provinceId;
    private int areaId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    public String getIsDefault() { return isDefault; }
    public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
    public int getProvinceId() { return provinceId; }
    public void setProvinceId(int provinceId) { this.provinceId = provinceId; }
    public int getAreaId() { return areaId; }
    public void setAreaId(int areaId) { this.areaId = areaId; }
}
