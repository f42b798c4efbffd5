/*
 * Fetches the market list for the current user, whose id comes from MemberUtils.getUid, and passes
 * all returned Market items to the MarketView in one call. There is a single load with no paging,
 * and the loading indicator is dismissed from onFinish.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.utils.MemberUtils;

public class MarketPresenter extends BasePresenter<MarketView> {

    public MarketPresenter(MarketView mvpView) {
        super(mvpView);
    }

    public void getData() {
        BaseRequest request = new BaseRequest();
        request.setUserId(MemberUtils.getUid());
        addSubscription(apiStores.marketList(request), new ApiCallback<SuperResponse<Market>>() {
            @Override
            public void onSuccess(SuperResponse<Market> res) {
                // The item list goes to the view as returned, with no null check here.
                mvpView.setMarket(res.getItems());
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

}
