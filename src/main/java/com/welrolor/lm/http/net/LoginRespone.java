package com.welrolor.lm.http.net;

import com.welrolor.lm.http.vo.Member;

/**
 * WeChat login answer, read with fastjson (which fills through the setters).
 */
public class LoginRespone {
    private Member item;
    private String token;

    public Member getItem() {
        return item;
    }

    public void setItem(Member item) {
        this.item = item;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
