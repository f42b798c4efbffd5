/*
 * Loads the goods feed in pages of 30 and runs the same fixed version check as
 * CollectionPresenter. getData always requests page 1 for setGoods, and getDataMore requests a
 * caller-chosen page for setGoodsMore; the presenter keeps no page counter. The goods calls clear
 * loading from onFinish and ignore failures. The version check reports only success.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.GoodsListRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;

public class DynamicPresenter extends BasePresenter<DynamicView> {

    boolean flag = true;
    public DynamicPresenter(DynamicView mvpView) {
        super(mvpView);
    }

    public void getData() {
        GoodsListRequest request = new GoodsListRequest();
        request.setPageNo(1);
        request.setPageSize(30);
        addSubscription(apiStores.goods(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> model) {

                mvpView.setGoods(model.getItems());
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

    /**
     * pageNo 2 with size 30 covers items 31 to 60; no user id is set, unlike the collection and
     * fans requests.
     */
    public void getDataMore(int pageNo) {
        GoodsListRequest request = new GoodsListRequest();
        request.setPageNo(pageNo);
        request.setPageSize(30);
        addSubscription(apiStores.goods(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> model) {

                mvpView.setGoodsMore(model.getItems());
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

    /**
     * The os and version values are fixed strings, and the view's checkVersion runs on any success
     * regardless of the response content.
     */
    public void checkVersion() {

        CheckVersionDto dto = new CheckVersionDto();
        dto.setOs("oppon");
        dto.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(dto), new ApiCallback<SuperResponse<String>>() {

            @Override
            public void onFailure(String msg) {

            }
            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.checkVersion();
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
