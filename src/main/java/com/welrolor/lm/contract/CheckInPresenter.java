/*
 * Submits a supplier sign-up for the current user with phone, wx value and category id, and
 * separately loads the category list. Submission reports the server message to setSucc or the
 * failure text to setFial. Both requests clear the view's loading state from onFinish. A failed
 * category load does nothing, so the view gets no category data.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.net.SupplierRequest;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.utils.MemberUtils;

public class CheckInPresenter extends BasePresenter<CheckInView> {
    public CheckInPresenter(CheckInView mvpView) {
        super(mvpView);
    }

    /**
     * cid is sent unchanged as the category id; nothing here checks it against the list delivered
     * by getCategory.
     */
    public void submit(String phone, String wx, int cid) {
        SupplierRequest request = new SupplierRequest();
        request.setUserId(MemberUtils.getUid());
        request.setCategoryId(cid);
        request.setPhone(phone);
        request.setWx(wx);
        addSubscription(apiStores.supplier(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.setSucc(model.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setFial(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

        });
    }

    public void getCategory() {
        BaseRequest request = new BaseRequest();
        addSubscription(apiStores.getCategory(request), new ApiCallback<SuperResponse<Category>>() {
            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onSuccess(SuperResponse<Category> model) {

                mvpView.setCategory(model.getItems());
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
