package com.welrolor.lm.http.vo;

/**
 * Result of following: flag is true when the member now follows.
 */
public class Follows {
    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
