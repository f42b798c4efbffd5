/*
 * Sends a create-virtual request and fetches an upload token for the current user, passing each
 * call to the inherited addSubscription with a callback that reports back to the AddXNView. The
 * two calls are independent. The token reaches the view through setToken, and a failure in either
 * call only dismisses the view's loading state.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.CreateVirtualRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.utils.MemberUtils;

public class AddXNPresenter extends BasePresenter<AddXNView> {
    public AddXNPresenter(AddXNView mvpView) {
        super(mvpView);
    }

    /**
     * Loading is cleared here only on failure, so on success the view's updateSucc is the only
     * signal that the request finished.
     */
    public void upload(CreateVirtualRequest request) {
        addSubscription(apiStores.createVirtual(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.updateSucc();

            }

            @Override
            public void onFailure(String msg) {
                mvpView.dismissLoad();

            }

            @Override
            public void onFinish() {

            }

        });
    }


    public void getToken() {
        BaseRequest request = new BaseRequest();
        request.setUserId(MemberUtils.getUid());
        addSubscription(apiStores.getUploadToken(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.setToken(model.getItem());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.dismissLoad();

            }

            @Override
            public void onFinish() {

            }

        });
    }



}
