/*
 * View contract for the shop screen, with one callback for each ShopPresenter reply: setGoods
 * takes the first page, setGoodsMore takes later pages, and succ and checkVersion carry no data.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;

import java.util.List;

public interface ShopView extends BaseView {

    void setShop(Member member);

    void setFollows(Follows follows);

    void setCategoory(List<Category> category);

    void setGoods(List<Goods> goods);

    void setGoodsMore(List<Goods> goods);

    void succ();
    void checkVersion();
}
