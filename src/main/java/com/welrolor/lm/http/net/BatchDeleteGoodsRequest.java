package com.welrolor.lm.http.net;

import java.util.List;

/**
 * Goods ids of one member to delete together.
 */
public class BatchDeleteGoodsRequest {
    private Integer userId;
    private List<Long> ids;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
