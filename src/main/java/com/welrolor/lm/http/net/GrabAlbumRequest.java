/*
 * Write-only body for fetching goods from an album link: the member, the link, paging, and
 * optional keyword, sort and date filters, each set through its own setter.
 */
package com.welrolor.lm.http.net;

/**
 * Album link to collect goods from, with paging and optional filters.
 */
public class GrabAlbumRequest {
    private Integer userId;
    private Integer pageNo;
    private Integer pageSize;
    private String url;
    private String keywords;
    /**
     * Sort order passed as text; the class keeps whatever value the caller gives, unchecked.
     */
    private String sortType;
    /**
     * Both dates are plain strings with no format check here.
     */
    private String startDate;
    private String endDate;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
