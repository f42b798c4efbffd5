/*
 * Read-only notice with title, content and creation time, the time kept as a String as received.
 */
package com.welrolor.lm.http.vo;

/**
 * 公告.
 */
public class Notice {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
