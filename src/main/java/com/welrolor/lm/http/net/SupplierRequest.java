/*
 * Write-only application body: the applying member, a category and two contact strings, phone and
 * wx, each set through a setter with no getters.
 */
package com.welrolor.lm.http.net;

/**
 * A supplier application: category and contact details.
 */
public class SupplierRequest {
    private Integer userId;
    private Integer categoryId;
    private String phone;
    private String wx;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
