/*
 * Carries one goods entry for publishing or updating: its id, owner, category, text, price and
 * images. Images come in two shapes, goodsImgs as a list of urls and imgs as a single string, and
 * nothing here keeps the two in step.
 */
package com.welrolor.lm.http.net;

import java.util.List;

/**
 * One goods entry to publish or update; also an element of AddGoodsRequest.
 */
public class GoodsReq {
    /**
     * Boxed Long with no getter; stays null when no id is set.
     */
    private Long id;
    private Integer userId;
    private Integer categoryId;
    private String desc;
    /**
     * Price held as text, so no number check or rounding happens here.
     */
    private String price;
    private List<String> goodsImgs;
    private String imgs;
    private String thirdId;

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
