package com.welrolor.lm.http.net;

/**
 * The member in userId follows (or unfollows) the member in followUserId.
 */
public class MemberFollowRequest {
    private Integer userId;
    private Integer followUserId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(Integer followUserId) {
        this.followUserId = followUserId;
    }
}
