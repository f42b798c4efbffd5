/*
 * Loads the current user's fans list two per page through the inherited addSubscription. getData
 * fixes page 1 and hands the items to setFensi, while getDataMore takes the page from the caller
 * and hands the items to setFensiMore. Both clear the view's loading state from onFinish and
 * ignore failures.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.FansListRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.utils.MemberUtils;

public class FSPresenter extends BasePresenter<FSView> {
    public FSPresenter(FSView mvpView) {
        super(mvpView);
    }


    public void getData() {
        FansListRequest request = new FansListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        // Page size is 2, so page n covers items 2n-1 and 2n; for example, page 3 asks for the
        // fifth and sixth fans.
        request.setPageSize(2);
        addSubscription(apiStores.fansList(request), new ApiCallback<SuperResponse<Fans>>() {
            @Override
            public void onSuccess(SuperResponse<Fans> model) {

                mvpView.setFensi(model.getItems());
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
     * The caller owns the page counter; the presenter neither increments nor remembers it.
     */
    public void getDataMore(int page) {
        FansListRequest request = new FansListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(page);
        request.setPageSize(2);
        addSubscription(apiStores.fansList(request), new ApiCallback<SuperResponse<Fans>>() {
            @Override
            public void onSuccess(SuperResponse<Fans> model) {

                mvpView.setFensiMore(model.getItems());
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
