/*
 * Write-only body for a paged record list of one member, with a type field choosing the kind of
 * record.
 */
package com.welrolor.lm.http.net;

/**
 * Paged browse (type 1) or share (type 2) records of a member.
 */
public class RecordsRequest {
    private Integer userId;
    private Integer pageNo;
    private Integer pageSize;
    /**
     * No range check here; any Integer, or null, is kept as given.
     */
    private Integer type;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
