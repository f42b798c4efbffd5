/*
 * Handles the phone account flow for a PhoneLoginView: password login, requesting a verification
 * code, checking that code, and changing the password. Each method fills a PhoneLoginRequest with
 * only the fields it needs and sends it through addSubscription. All four route their failure
 * message to loginFial, so one view method shows errors for every call. login returns the Member
 * and the response token through loginSucc; the other three pass on only the server message.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.PhoneLoginRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Member;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    public PhoneLoginPresenter(PhoneLoginView mvpView) {
        super(mvpView);
    }

    public void login(String phone, String password) {
        PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest();
        // The phone number goes into the account field rather than the phone field; updatePwd does
        // the same.
        phoneLoginRequest.setAccount(phone);
        phoneLoginRequest.setPassword(password);
        addSubscription(apiStores.login(phoneLoginRequest), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> res) {
                mvpView.loginSucc(res.getItem(), res.getToken());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.loginFial(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

        });
    }

    public void getCode(String phone) {
        PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest();
        // Only phone is set for a code request.
        phoneLoginRequest.setPhone(phone);
        addSubscription(apiStores.getCode(phoneLoginRequest), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {
                // The view receives the server message, not the item.
                mvpView.getCode(res.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.loginFial(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

    public void codeVer(String phone,String code) {
        PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest();
        phoneLoginRequest.setPhone(phone);
        // Verification sends both phone and code, and on success the server message goes to
        // verSucc.
        phoneLoginRequest.setCode(code);
        addSubscription(apiStores.codeVer(phoneLoginRequest), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {
                mvpView.verSucc(res.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.loginFial(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

    public void updatePwd(String phone, String password) {
        PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest();
        phoneLoginRequest.setAccount(phone);
        phoneLoginRequest.setPassword(password);
        addSubscription(apiStores.updatePwd(phoneLoginRequest), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {
                // On success the server message goes through getCode, the same callback used after
                // a code request.
                mvpView.getCode(res.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.loginFial(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }
}
