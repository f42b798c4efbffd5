package com.welrolor.lm.http.vo;

/**
 * New version answer of the update check.
 */
public class UpdateApp {
    private boolean forceUpdate;
    private String downloadUrl;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
