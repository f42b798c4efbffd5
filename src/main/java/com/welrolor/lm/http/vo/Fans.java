/*
 * Read-only view of one listed member: id, nickname, remark, head image and level.
 */
package com.welrolor.lm.http.vo;

/**
 * 粉丝/关注: one member in a fans or follow list.
 */
public class Fans {
    private Integer id;
    private String nickname;
    private String remark;
    private String headImg;
    /**
     * Level is kept as a String, not a number, so comparing levels needs a parse first.
     */
    private String levelId;

    public Integer getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLevelId() {
        return levelId;
    }
}
