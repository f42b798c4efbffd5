/*
 * Write-only body that pairs an album link with the member and the target category, given both as
 * an id and as a name.
 */
package com.welrolor.lm.http.net;

/**
 * Album link whose goods are collected into one category.
 */
public class GrabByCategoryRequest {
    private Integer userId;
    private String url;
    /**
     * Boxed Long, so leaving it unset keeps null rather than 0.
     */
    private Long timestamp;
    private Integer categoryId;
    private String categoryName;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
