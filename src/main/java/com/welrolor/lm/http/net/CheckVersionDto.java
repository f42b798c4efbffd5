/*
 * Plain holder of the os and version strings for a version check, read and written through its
 * getters and setters.
 */
package com.welrolor.lm.http.net;

/**
 * Request body for the shop version check.
 */
public class CheckVersionDto {
    private String os;
    private String version;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
