/*
 * Holds one review as shown: the reviewer's nickname and avatar, the review text and picture, the
 * SKU name, a reply, a star score, the creation time and the order item it belongs to.
 */
package com.taldelix.yangrenmatou.entity;

public class EvaluateBean {

    private String nickName;
    private String content;
    private String skuName;
    private String avatarUrl;
    private String pic;
    /**
     * The reply text is kept apart from the review text in content.
     */
    private String replyContent;
    private int orderItemId;
    /**
     * Star is a float, so half scores such as 4.5 fit.
     */
    private float star;
    /**
     * Kept as a raw long, not a date object, so formatting is left to whoever displays it.
     */
    private long createTime;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSkuName() { return skuName; }
    public void setSkuName(String skuName) { this.skuName = skuName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public int getOrderItemId() { return orderItemId; }
    public void setOrderItemId(int orderItemId) { this.orderItemId = orderItemId; }
    public float getStar() { return star; }
    public void setStar(float star) { this.star = star; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
