/*
 * Callbacks from CollectionPresenter: the first page and later pages of collected goods, a
 * finished delete, and a version check result.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;

import java.util.List;

public interface CollectionView extends BaseView {

    public void setGoods(List<Goods> data);

    public void setGoodsMore(List<Goods> data);

    public void succ();

    public void checkVersion();

}
