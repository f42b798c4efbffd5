/*
 * View contract that receives the whole market list from MarketPresenter.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Market;

import java.util.List;

public interface MarketView extends BaseView {
    void setMarket(List<Market> list);
}
