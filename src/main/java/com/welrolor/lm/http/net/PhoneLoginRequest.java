/*
 * Write-only body with account, password, phone and code; fields not set stay null, so one class
 * can serve requests that need different subsets.
 */
package com.welrolor.lm.http.net;

/**
 * Phone login, verification code and password change.
 */
public class PhoneLoginRequest {
    private String account;
    private String password;
    private String phone;
    private String code;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
