/*
 * Holds a member id and paging values for a paged list query, with a getter and a setter for each
 * field.
 */
package com.welrolor.lm.http.net;

/**
 * Paged list of a member's fans, follows or collected goods.
 */
public class FansListRequest {
    private Integer userId;
    /**
     * Boxed, so an unset page number or size stays null instead of 0; nothing here supplies
     * defaults.
     */
    private Integer pageNo;
    private Integer pageSize;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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
}
