package com.welrolor.lm.http.net;

/**
 * Paged query by category for banners, merchants and markets.
 */
public class MemberListRequest {
    private Integer categoryId;
    private Integer pageNo;
    private Integer pageSize;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
