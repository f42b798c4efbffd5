/*
 * Paged search query by text or picture, optionally narrowed by store and category; every field
 * except userId also has a getter, so callers can read back paging and filters.
 */
package com.welrolor.lm.http.net;

/**
 * Paged search for goods or shops by text or picture.
 */
public class SearchRequest {
    /**
     * Write-only, unlike the other fields.
     */
    private Integer userId;
    private String key;
    private Integer pageNo;
    private Integer pageSize;
    /**
     * Optional store and category filters; both stay null when unset.
     */
    private Integer storeId;
    private Integer categoryId;
    /**
     * Picture to search by; nothing here requires key, imgUrl or both to be set.
     */
    private String imgUrl;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
