package com.welrolor.lm.http.net;

/**
 * Request body with the user ids most endpoints take; sent empty where no field is set.
 */
public class BaseRequest {
    private Integer userId;
    private Integer loginUserId;
    private Integer nums;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(Integer loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }
}
