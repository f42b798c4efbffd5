/*
 * Write-only body for a feedback submission: the sender's id, the text, image references and
 * contact details, each set through a setter with no getters.
 */
package com.welrolor.lm.http.net;

/**
 * A complaint or suggestion with contact details and image urls.
 */
public class FeedbackRequest {
    private Integer userId;
    private String complaintUser;
    private String content;
    /**
     * A single String rather than a list, so several image urls have to be joined into one text by
     * the caller; no joining format is fixed here.
     */
    private String imgs;
    private String mobile;
    private String wechatAccount;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setComplaintUser(String complaintUser) {
        this.complaintUser = complaintUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }
}
