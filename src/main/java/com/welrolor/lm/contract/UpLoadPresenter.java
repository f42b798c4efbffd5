/*
 * Supports a goods upload screen: it fetches an upload token for the logged-in member, loads a
 * member's categories, and sends a new or edited goods record. Each method sends one request
 * through addSubscription and reports back through UploadView. upload and updateGoods both end in
 * upLoadSucc, so the view cannot tell them apart by the callback. getToken and upload leave
 * onFinish empty, while getCategry and updateGoods call dismissLoad there.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.GoodsReq;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.utils.MemberUtils;

public class UpLoadPresenter extends BasePresenter<UploadView> {


    public UpLoadPresenter(UploadView mvpView) {
        super(mvpView);
    }

    public void getToken() {
        BaseRequest base = new BaseRequest();
        base.setUserId(MemberUtils.getUid());
        // The token is requested with the uid from MemberUtils, and the String item of the reply
        // is passed to setToken.
        addSubscription(apiStores.getUploadToken(base), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setToken(model.getItem());
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The caller builds the whole GoodsReq, and nothing is added to it here.
     */
    public void upload(GoodsReq req) {
        addSubscription(apiStores.addGoods(req), new ApiCallback<SuperResponse<String>>() {

            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.upLoadSucc();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Unlike ShopPresenter.getCategry, the id here is a primitive int, so there is no null case to
     * map.
     */
    public void getCategry(int shopId) {
        BaseRequest request = new BaseRequest();
        request.setUserId(shopId);
        addSubscription(apiStores.userCategorys(request), new ApiCallback<SuperResponse<Category>>() {
            @Override
            public void onSuccess(SuperResponse<Category> model) {
                mvpView.setCategoory(model.getItems());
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


    public void updateGoods(GoodsReq req) {
        addSubscription(apiStores.upateGoods(req), new ApiCallback<SuperResponse<String>>() {

            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.upLoadSucc();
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
