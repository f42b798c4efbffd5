/*
 * Write-only body for creating an account: each field starts null and is set through its own
 * setter, with no getters.
 */
package com.welrolor.lm.http.net;

/**
 * A customer-service (virtual) account to create.
 */
public class CreateVirtualRequest {
    private String headImg;
    private String nickname;
    private String phone;
    private String desc;
    /**
     * Boxed Integer, so an unset status stays null rather than 0.
     */
    private Integer status;

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
