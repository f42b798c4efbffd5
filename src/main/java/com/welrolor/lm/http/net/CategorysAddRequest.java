package com.welrolor.lm.http.net;

/**
 * A member's own goods category to add or rename.
 */
public class CategorysAddRequest {
    private Integer userId;
    private String name;
    private Integer id;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
