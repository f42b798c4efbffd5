/*
 * Declares the callbacks XiangCePresenter uses to hand goods pages, categories, messages and the
 * version-check result to its screen.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Goods;

import java.util.List;

public interface XiangCeView extends BaseView {
    void setGoods(List<Goods> items);

    void setGoodsMore(List<Goods> items);

    void setSucc(String s);

    void checkVersion();

    void setCategoory(List<Category> items);
}
