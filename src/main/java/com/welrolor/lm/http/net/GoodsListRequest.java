/*
 * One paged goods query object shared by several lists; any field left unset stays null. Id, type,
 * paging and time range have getters, while key and imgUrl can only be set.
 */
package com.welrolor.lm.http.net;

/**
 * Paged goods list query: a shop's goods, an album search or a picture search.
 */
public class GoodsListRequest {
    private Integer userId;
    private Integer typeId;
    private Integer pageNo;
    private Integer pageSize;
    /**
     * Text to match; with no getter, only the serializer reads it.
     */
    private String key;
    /**
     * Image url for a search by picture; write-only, like key.
     */
    private String imgUrl;
    /**
     * Start and end of a time range kept as plain strings; nothing here checks their format or
     * that the start comes before the end.
     */
    private String startTime;
    private String endTime;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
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

    public void setKey(String key) {
        this.key = key;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
