/*
 * Holds one user's profile: identity and contact text, membership and flag strings, point and
 * count integers, and several money amounts as doubles. It implements Serializable, and all its
 * fields are primitives or strings, so an instance can be passed whole through Java serialization.
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field changes it. Private fields go through plain getters and setters, while the
 * eight public fields at the top are accessed directly.
 */
package com.taldelix.yangrenmatou.entity;

import java.io.Serializable;

public class Personal implements Serializable {

    /**
     * Public fields with no accessors; the four flag strings are compared by value and are null
     * until assigned, and the four ints start at 0.
     */
    public String isFree;
    public String isReferee;
    public String isAuthentication;
    public String privilege;
    public int userLevel;
    public int growValue;
    public int growValueLess;
    public int retroactiveCard;
    /**
     * id is an int here while User keeps its id as a String, so moving an id between them needs a
     * conversion.
     */
    private int id;
    private String nickName;
    private String avatarUrl;
    private String mobile;
    private String sex;
    private String birthday;
    private String address;
    /**
     * Flag-like fields such as isPayPassword and isTeam are text, not booleans, and read null
     * until set.
     */
    private String isPayPassword;
    private String isTeam;
    private String membershipLevel;
    private int point;
    /**
     * balance, availableBalance and availableAmount are separate doubles; none is computed from
     * another here, and each holds whatever was last set.
     */
    private double balance;
    private double availableBalance;
    private double availableAmount;
    private double yesterdayEarnings;
    private double experienceIncome;
    private double experienceMoney;
    private String randomcode;
    private int registernum;
    private int ordernum;
    /**
     * inviteMoney and invitemonetary differ only in letter case but are two separate fields, so
     * getInviteMoney and getInvitemonetary read different values.
     */
    private double inviteMoney;
    private double invitemonetary;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getIsPayPassword() { return isPayPassword; }
    public void setIsPayPassword(String isPayPassword) { this.isPayPassword = isPayPassword; }
    public String getIsTeam() { return isTeam; }
    public void setIsTeam(String isTeam) { this.isTeam = isTeam; }
    public String getMembershipLevel() { return membershipLevel; }
    public void setMembershipLevel(String membershipLevel) { this.membershipLevel = membershipLevel; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public double getAvailableBalance() { return availableBalance; }
    public void setAvailableBalance(double availableBalance) { this.availableBalance = availableBalance; }
    public double getAvailableAmount() { return availableAmount; }
    public void setAvailableAmount(double availableAmount) { this.availableAmount = availableAmount; }
    public double getYesterdayEarnings() { return yesterdayEarnings; }
    public void setYesterdayEarnings(double yesterdayEarnings) { this.yesterdayEarnings = yesterdayEarnings; }
    public double getExperienceIncome() { return experienceIncome; }
    public void setExperienceIncome(double experienceIncome) { this.experienceIncome = experienceIncome; }
    public double getExperienceMoney() { return experienceMoney; }
    public void setExperienceMoney(double experienceMoney) { this.experienceMoney = experienceMoney; }
    public String getRandomcode() { return randomcode; }
    public void setRandomcode(String randomcode) { this.randomcode = randomcode; }
    public int getRegisternum() { return registernum; }
    public void setRegisternum(int registernum) { this.registernum = registernum; }
    public int getOrdernum() { return ordernum; }
    public void setOrdernum(int ordernum) { this.ordernum = ordernum; }
    public double getInviteMoney() { return inviteMoney; }
    public void setInviteMoney(double inviteMoney) { this.inviteMoney = inviteMoney; }
    public double getInvitemonetary() { return invitemonetary; }
    public void setInvitemonetary(double invitemonetary) { this.invitemonetary = invitemonetary; }
}
