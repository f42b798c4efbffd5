/*
 * Holds a member's profile: id, names, head image, contact accounts, status, counters and follow
 * state. Every field has both a getter and a setter, so a JSON reader that fills objects through
 * setters can build it, and app code can change fields such as follow after loading.
 */
package com.welrolor.lm.http.vo;

/**
 * 会员/商家. Has setters as well, since the WeChat login reads it with fastjson.
 */
public class Member {
    private Integer id;
    private String nickname;
    private String headImg;
    private String remark;
    private String levelId;
    /**
     * mobile and phone are two separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private String mobile;
    private String phone;
    private String qqAccount;
    private String wechatAccount;
    /**
     * Boxed Integer, so an absent status stays null; unbox it only after a null check.
     */
    private Integer status;
    /**
     * goods and views are counters held as text, so arithmetic on them needs a parse that can fail
     * on empty or non-numeric values.
     */
    private String goods;
    private String views;
    /**
     * Creation time as a String here, unlike ThinkUser, where it is a Long.
     */
    private String createTime;
    private boolean follow;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
