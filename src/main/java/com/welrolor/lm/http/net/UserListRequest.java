/*
 * Write-only paging body for a merchant list; page number and size stay null until set.
 */
package com.welrolor.lm.http.net;

/**
 * Paged list of merchant accounts.
 */
public class UserListRequest {
    private Integer pageNo;
    private Integer pageSize;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
