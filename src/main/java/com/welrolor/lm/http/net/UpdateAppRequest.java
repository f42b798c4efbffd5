package com.welrolor.lm.http.net;

/**
 * The installed version, platform and channel, for the update check.
 */
public class UpdateAppRequest {
    private Integer versionCode;
    private String os;
    private String channel;

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
