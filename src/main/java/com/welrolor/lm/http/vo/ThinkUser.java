package com.welrolor.lm.http.vo;

/**
 * 商家账号 in the merchant lists; createTime is a timestamp.
 */
public class ThinkUser {
    private String headImg;
    private String nickname;
    private String desc;
    private Long createTime;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDesc() {
        return desc;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
