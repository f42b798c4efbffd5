package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;

import java.util.List;

/**
 * setGoods receives a first page of records, setGoodsMore a later page, succ confirms a deletion,
 * and checkVersion signals a version reply.
 */
public interface HistoryView extends BaseView {
    void setGoodsMore(List<Goods> goodsList);

    void setGoods(List<Goods> goodsList);
    void succ();
    void checkVersion();
}
