/*
 * Submits a complaint for the current user and fetches an upload token, two independent requests
 * sent through the inherited addSubscription. submit copies its five arguments into a
 * FeedbackRequest, reports the server message to setSucc and clears loading from onFinish.
 * getToken hands the returned item to setToken. Neither onFailure does anything.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.FeedbackRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.utils.MemberUtils;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    public FeedbackPresenter(FeedbackView mvpView) {
        super(mvpView);
    }

    /**
     * complaintImgs goes to setImgs as a single string, so several image references must be joined
     * before the call; wxNo and phone go to the account and mobile fields.
     */
    public void submit(String complaintUser,
                       String content,
                       String wxNo,
                       String phone,
                       String complaintImgs) {

        FeedbackRequest request = new FeedbackRequest();
        request.setUserId(MemberUtils.getUid());
        request.setComplaintUser(complaintUser);
        request.setContent(content);
        request.setImgs(complaintImgs);
        request.setMobile(phone);
        request.setWechatAccount(wxNo);

        addSubscription(apiStores.feedback(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc(model.getMessage());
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
     * The token is delivered only through setToken; no failure or finish callback reaches the view
     * from this request.
     */
    public void getToken() {
        BaseRequest request = new BaseRequest();
        request.setUserId(16213);
        addSubscription(apiStores.getUploadToken(request), new ApiCallback<SuperResponse<String>>() {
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


}
