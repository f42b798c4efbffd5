package com.welrolor.lm.http.net;

/**
 * WeChat login body, written with fastjson (which reads the getters).
 */
public class LoginRequest {
    private String channelName;
    private String weixinCode;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getWeixinCode() {
        return weixinCode;
    }

    public void setWeixinCode(String weixinCode) {
        this.weixinCode = weixinCode;
    }
}
