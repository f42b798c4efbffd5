/*
 * Pages through the list returned by apiStores.xnhy for a SYSJView, with 15 entries per page.
 * getData passes the items and the server's total count to setMemberList, while getDataMore passes
 * only the items to setMemberMoreList, so the total comes only from the getData reply. Both
 * methods call dismissLoad in onFinish.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.net.UserListRequest;
import com.welrolor.lm.http.vo.ThinkUser;

public class XNSJPresenter extends BasePresenter<SYSJView> {


    public XNSJPresenter(SYSJView mvpView) {
        super(mvpView);
    }

    public void getData(int pageNo) {
        UserListRequest req = new UserListRequest();
        req.setPageNo(pageNo);
        req.setPageSize(15);
        addSubscription(apiStores.xnhy(req), new ApiCallback<SuperResponse<ThinkUser>>() {
            @Override
            public void onSuccess(SuperResponse<ThinkUser> model) {
                mvpView.setMemberList(model.getItems(),model.getTotals());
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
     * Builds the same request as getData. The page number must come from the caller, because this
     * presenter keeps no paging state.
     */
    public void getDataMore(int pageNo) {
        UserListRequest req = new UserListRequest();
        req.setPageNo(pageNo);
        req.setPageSize(15);
        addSubscription(apiStores.xnhy(req), new ApiCallback<SuperResponse<ThinkUser>>() {
            @Override
            public void onSuccess(SuperResponse<ThinkUser> model) {
                mvpView.setMemberMoreList(model.getItems());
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
