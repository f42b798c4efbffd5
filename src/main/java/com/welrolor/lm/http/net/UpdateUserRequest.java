/*
 * Write-only profile-change body: the member id plus head image, nickname, phone, QQ and WeChat
 * accounts and remark. Each field stays null unless set, so one object can carry a single change
 * or several at once.
 */
package com.welrolor.lm.http.net;

/**
 * Changes to a member's profile or head image.
 */
public class UpdateUserRequest {
    private Integer userId;
    private String headImg;
    private String nickname;
    private String phone;
    private String qqAccount;
    private String remark;
    private String wechatAccount;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }
}
