/*
 * Callbacks from DynamicPresenter: the first page and later pages of the goods feed, and a version
 * check result.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;

import java.util.List;

public interface DynamicView extends BaseView {

    public void setGoods(List<Goods> data);

    public void setGoodsMore(List<Goods> data);
    public void checkVersion();
}
