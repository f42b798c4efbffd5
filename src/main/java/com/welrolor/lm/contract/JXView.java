package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.http.vo.Shop;

import java.util.List;

/**
 * setMarket receives the markets, setShop the first page of shops and setShopMore each later page
 * from JXPresenter.
 */
public interface JXView extends BaseView {

    void setMarket(List<Market> market);

    void setShop(List<Shop> shopList);

    void setShopMore(List<Shop> shopList);
}
