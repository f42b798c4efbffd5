/*
 * Holds one goods item as received: ids, text, price, images, owner details, times and view count.
 * Serializable so it can travel between screens; its only mutable parts are goodsImgs and exist,
 * both with setters.
 */
package com.welrolor.lm.http.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品. Serializable, since screens hand it on as an Intent extra. exist marks goods
 * already taken into the member's album; GrabAlbumActivity sets it after an upload.
 */
public class Goods implements Serializable {
    private Long id;
    private Integer userId;
    private Integer categoryId;
    private String desc;
    private String img;
    private String imgs;
    /**
     * Declared as ArrayList rather than List, which keeps the field's type Serializable along with
     * the whole object.
     */
    private ArrayList<String> goodsImgs;
    /**
     * Image count arrives separately from the image fields; nothing here keeps it equal to their
     * sizes.
     */
    private Integer imgCount;
    private String price;
    private String headImg;
    private String nickname;
    /**
     * updateTime is boxed and may be null, while topTime below is a primitive long that reads 0
     * when absent.
     */
    private Long updateTime;
    private long topTime;
    private Integer viewed;
    private String thirdId;
    /**
     * Primitive booleans: a missing follow or exist field reads as false.
     */
    private boolean follow;
    private boolean exist;

    public Long getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getImgs() {
        return imgs;
    }

    public ArrayList<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(ArrayList<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public Integer getImgCount() {
        return imgCount;
    }

    public String getPrice() {
        return price;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public long getTopTime() {
        return topTime;
    }

    public Integer getViewed() {
        return viewed;
    }

    public String getThirdId() {
        return thirdId;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
