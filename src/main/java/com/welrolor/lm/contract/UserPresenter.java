/*
 * Loads and edits a member profile. getData fetches a member by the given id, getToken fetches an
 * upload token for the logged-in member, and update and updateHead send an UpdateUserRequest built
 * by the caller, both ending in updateSucc. Unlike the other presenters here, some failure
 * handlers also call dismissLoad, so getData and update call it from both onFailure and onFinish.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.net.UpdateUserRequest;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.MemberUtils;

public class UserPresenter extends BasePresenter<UserView> {


    public UserPresenter(UserView mvpView) {
        super(mvpView);
    }

    /**
     * The id comes from the caller, not from MemberUtils, and the reply's single item goes to
     * setUser.
     */
    public void getData(int shopId) {
        BaseRequest request = new BaseRequest();
        request.setUserId(shopId);
        addSubscription(apiStores.memberInfo(request), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> model) {
                mvpView.setUser(model.getItem());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.dismissLoad();
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

    /**
     * dismissLoad is called only on failure and onFinish is empty, so after a success nothing here
     * calls dismissLoad.
     */
    public void getToken() {
        BaseRequest base = new BaseRequest();
        base.setUserId(MemberUtils.getUid());
        addSubscription(apiStores.getUploadToken(base), new ApiCallback<SuperResponse<String>>() {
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

    public void update(UpdateUserRequest req) {
        addSubscription(apiStores.updateInfo(req), new ApiCallback<SuperResponse<String>>() {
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
                mvpView.dismissLoad();
            }
        });
    }

    /**
     * Same flow as update but through updateHead; onFailure is empty, so only onFinish calls
     * dismissLoad.
     */
    public void updateHead(UpdateUserRequest req) {
        addSubscription(apiStores.updateHead(req), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.updateSucc();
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
