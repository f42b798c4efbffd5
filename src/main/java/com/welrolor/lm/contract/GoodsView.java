package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;

/**
 * Callbacks GoodsPresenter drives: the loaded item, the follow result message, and a version-check
 * signal.
 */
public interface GoodsView extends BaseView {
    void setGoods(Goods goods);
    void setSucc(String msg);
    void checkVersion();
}
