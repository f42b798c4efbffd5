/*
 * Supports the search screen with two independent calls. getData loads the popularity ranking of
 * Members and passes the list to setHostMember. getToken fetches an upload token string and passes
 * it to setToken. Neither request sets any field here.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Member;

public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(SearchView mvpView) {
        super(mvpView);
    }

    public void getData() {
        BaseRequest baseRequest = new BaseRequest();
        addSubscription(apiStores.popularityRanking(baseRequest), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> res) {
                mvpView.setHostMember(res.getItems());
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

    public void getToken() {
        BaseRequest baseRequest = new BaseRequest();
        addSubscription(apiStores.getUploadToken(baseRequest), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {
                // The token comes from getItem as a single value, whereas the ranking uses
                // getItems; getToken leaves the loading indicator alone because its onFinish is
                // empty.
                mvpView.setToken(res.getItem());
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
