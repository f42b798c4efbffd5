/*
 * Holds two lists from one payload: Goods entries in goodsVos and Member shops in shopVoList, each
 * with its own getter and setter.
 */
package com.welrolor.lm.http.vo;

import java.util.ArrayList;

/**
 * 热门商品/商家
 */

public class HotList {
    private ArrayList<Goods> goodsVos;
    private ArrayList<Member> shopVoList;

    public ArrayList<Member> getShopVoList() {
        return shopVoList;
    }

    public void setShopVoList(ArrayList<Member> shopVoList) {
        this.shopVoList = shopVoList;
    }

    public ArrayList<Goods> getGoodsVos() {
        return goodsVos;
    }

    public void setGoodsVos(ArrayList<Goods> goodsVos) {
        this.goodsVos = goodsVos;
    }
}
