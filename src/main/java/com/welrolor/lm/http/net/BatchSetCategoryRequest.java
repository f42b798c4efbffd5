package com.welrolor.lm.http.net;

import java.util.List;

/**
 * Goods ids of one member to move into one category.
 */
public class BatchSetCategoryRequest {
    private Integer userId;
    private Integer categoryId;
    private List<Long> ids;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
