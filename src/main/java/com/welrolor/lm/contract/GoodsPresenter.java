/*
 * Loads one goods item, follows it, and asks the server about versions, handing each result to a
 * GoodsView. Each method builds a request and passes the matching apiStores call to
 * addSubscription with a callback. On success the callback pushes the response into the view, and
 * onFinish dismisses the view's loading state. getData and gz both tag the request with the
 * current member id from MemberUtils and the goods id given. All onFailure bodies are empty, so
 * the view never gets error text.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.GoodsInfoRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;

public class GoodsPresenter extends BasePresenter<GoodsView> {
    public GoodsPresenter(GoodsView mvpView) {
        super(mvpView);
    }

    /**
     * Sends the caller's goods id with the current member id; on success the single item (getItem,
     * not getItems) goes to setGoods.
     */
    public void getData(Long id) {
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(id);
        addSubscription(apiStores.goodsInfo(request), new ApiCallback<SuperResponse<Goods>>() {

            @Override
            public void onSuccess(SuperResponse<Goods> m) {
                mvpView.setGoods(m.getItem());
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

    // Follow a goods item
    public void  gz(Long id){
        // The view receives the server's message text, not the String item of the response.
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(id);
        addSubscription(apiStores.followGoods(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc(model.getMessage());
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
     * The os and version sent are fixed strings, not read from the device; any success, whatever
     * its content, triggers the view's checkVersion.
     */
    public void checkVersion(){
        CheckVersionDto dto = new CheckVersionDto();
        dto.setOs("oppon");
        dto.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(dto), new ApiCallback<SuperResponse<String>>() {

            @Override
            public void onSuccess(SuperResponse<String> m) {
                mvpView.checkVersion();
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
