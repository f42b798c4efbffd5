/*
 * Loads markets and pages of shops within a district, passing results to JXView. getMarket sends
 * an empty MemberListRequest and reports failures through setfail. The shop calls use a
 * ShopListRequest with the district id and 12 shops per page. getData always asks for page 1 into
 * setShop, and getShopMore asks for the caller's page into setShopMore. The shop calls ignore
 * failures and rely on onFinish to clear loading.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.MemberListRequest;
import com.welrolor.lm.http.net.ShopListRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.http.vo.Shop;

public class JXPresenter extends BasePresenter<JXView> {
    public JXPresenter(JXView mvpView) {
        super(mvpView);
    }

    public void getMarket() {
        MemberListRequest request = new MemberListRequest();
        addSubscription(apiStores.markets(request), new ApiCallback<SuperResponse<Market>>() {

            @Override
            public void onSuccess(SuperResponse<Market> m) {
                mvpView.setMarket(m.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setfail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

    public void getData(int id) {
        ShopListRequest request = new ShopListRequest();
        request.setPageNo(1);
        // The int id is the district filter; the page size of 12 matches getShopMore, so later
        // pages follow on from this one.
        request.setDistrictsId(id);
        request.setPageSize(12);
        addSubscription(apiStores.shop(request), new ApiCallback<SuperResponse<Shop>>() {

            @Override
            public void onSuccess(SuperResponse<Shop> m) {
                mvpView.setShop(m.getItems());
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void getShopMore(int pageNo, int id) {
        ShopListRequest request = new ShopListRequest();
        // e.g. pageNo 3 with 12 per page asks for the third block of 12 shops in that district.
        request.setPageNo(pageNo);
        request.setDistrictsId(id);
        request.setPageSize(12);
        addSubscription(apiStores.shop(request), new ApiCallback<SuperResponse<Shop>>() {

            @Override
            public void onSuccess(SuperResponse<Shop> m) {
                mvpView.setShopMore(m.getItems());
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
