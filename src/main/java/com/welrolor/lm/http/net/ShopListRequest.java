/*
 * Write-only body naming a district and a page of shops; all three fields are boxed and stay null
 * until set.
 */
package com.welrolor.lm.http.net;

/**
 * Paged list of featured shops of a district.
 */
public class ShopListRequest {
    private Integer districtsId;
    private Integer pageNo;
    private Integer pageSize;

    public void setDistrictsId(Integer districtsId) {
        this.districtsId = districtsId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
