/*
 * Loads the current user's follow list two per page through followList, which returns Fans items.
 * getData fixes page 1 and hands the items to setGuanzhu. getDataMore takes the caller's page and
 * hands the items to setGuanzhuMore. Both clear loading from onFinish and ignore failures.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.FansListRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.utils.MemberUtils;

public class GZPresenter extends BasePresenter<GZView> {
    public GZPresenter(GZView mvpView) {
        super(mvpView);
    }

    public void getData() {
        FansListRequest request = new FansListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        // Page size 2 means page 4 covers the seventh and eighth entries.
        request.setPageSize(2);
        addSubscription(apiStores.followList(request), new ApiCallback<SuperResponse<Fans>>() {
            @Override
            public void onSuccess(SuperResponse<Fans> model) {

                mvpView.setGuanzhu(model.getItems());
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
     * Same request as getData except for the page number, which the caller must track and advance;
     * a page past the end still reaches setGuanzhuMore with whatever items the server returns.
     */
    public void getDataMore(int page) {
        FansListRequest request = new FansListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(page);
        request.setPageSize(2);
        addSubscription(apiStores.followList(request), new ApiCallback<SuperResponse<Fans>>() {
            @Override
            public void onSuccess(SuperResponse<Fans> model) {

                mvpView.setGuanzhuMore(model.getItems());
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
