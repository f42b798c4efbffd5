/*
 * Read-only holder of a category name and its sub-category list; getItemList() returns null when
 * the list is absent.
 */
package com.welrolor.lm.http.vo;

import java.util.List;

/**
 * 一级分类 with its sub-categories.
 */
public class CCategory {
    private String name;
    private List<CategoryItem> itemList;

    public String getName() {
        return name;
    }

    public List<CategoryItem> getItemList() {
        return itemList;
    }
}
