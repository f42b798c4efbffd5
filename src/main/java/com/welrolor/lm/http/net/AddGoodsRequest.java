/*
 * Request body that carries a list of GoodsReq entries, set and read through one getter and setter
 * pair.
 */
package com.welrolor.lm.http.net;

import java.util.List;

public class AddGoodsRequest {

    private List<GoodsReq> goodsReqs;

    public List<GoodsReq> getGoodsReqs() {
        return goodsReqs;
    }

    public void setGoodsReqs(List<GoodsReq> goodsReqs) {
        this.goodsReqs = goodsReqs;
    }
}
