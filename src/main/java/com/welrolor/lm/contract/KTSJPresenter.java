/*
 * Loads pages of ThinkUser records from the kthy endpoint for an SYSJView in two modes. getData
 * sends a first page through setMemberList along with the total count. getDataMore sends a later
 * page through setMemberMoreList. Both build a UserListRequest with the caller's page number and a
 * fixed size of 15, register the call with addSubscription, and hide the loading indicator from
 * onFinish.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.net.UserListRequest;
import com.welrolor.lm.http.vo.ThinkUser;

public class KTSJPresenter extends BasePresenter<SYSJView> {

    public KTSJPresenter(SYSJView mvpView) {
        super(mvpView);
    }

    public void getData(int pageNo) {
        UserListRequest userListRequest = new UserListRequest();
        userListRequest.setPageNo(pageNo);
        // Keep this 15 equal to the size in getDataMore so that page numbers from both methods
        // index the same slices.
        userListRequest.setPageSize(15);
        addSubscription(apiStores.kthy(userListRequest), new ApiCallback<SuperResponse<ThinkUser>>() {
            @Override
            public void onSuccess(SuperResponse<ThinkUser> res) {
                mvpView.setMemberList(res.getItems(), res.getTotals());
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

    public void getDataMore(int pageNo) {
        UserListRequest userListRequest = new UserListRequest();
        userListRequest.setPageNo(pageNo);
        userListRequest.setPageSize(15);
        addSubscription(apiStores.kthy(userListRequest), new ApiCallback<SuperResponse<ThinkUser>>() {
            @Override
            public void onSuccess(SuperResponse<ThinkUser> res) {
                mvpView.setMemberMoreList(res.getItems());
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
