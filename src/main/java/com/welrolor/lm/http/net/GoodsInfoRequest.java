package com.welrolor.lm.http.net;

/**
 * Names one goods item and the member acting on it.
 */
public class GoodsInfoRequest {
    private Integer userId;
    private Long goodsId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }
}
