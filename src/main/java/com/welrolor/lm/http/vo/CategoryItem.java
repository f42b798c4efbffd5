/*
 * Read-only sub-category entry with a name, image url, search key and category id; with no
 * setters, only reflective deserialization fills it.
 */
package com.welrolor.lm.http.vo;

/**
 * 二级分类: a search key under a category.
 */
public class CategoryItem {
    private String name;
    private String imgUrl;
    private String skey;
    private Integer scategoryId;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSkey() {
        return skey;
    }

    public Integer getScategoryId() {
        return scategoryId;
    }
}
