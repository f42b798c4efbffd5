/*
 * Sends three kinds of request through the inherited addSubscription: adding a count of views,
 * adding a count of hots through addhots, and grabbing an album from a URL for a user and page.
 * Every callback clears the view's loading state from onFinish. The two count calls report success
 * through setSucc and ignore failures. The grab call passes either the server's item or the
 * failure message to getSucc, so the view receives one string whatever the outcome.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.GrabAlbumRequest;
import com.welrolor.lm.http.net.SuperResponse;

public class AdminPresenter extends BasePresenter<AdminView> {
    public AdminPresenter(AdminView mvpView) {
        super(mvpView);
    }

    public void addviews(Integer nums) {
        BaseRequest request = new BaseRequest();
        request.setNums(nums);
        addSubscription(apiStores.addViews(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.setSucc();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void addHost(Integer nums) {
        BaseRequest request = new BaseRequest();
        request.setNums(nums);
        addSubscription(apiStores.addhots(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.setSucc();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * Both outcomes go to getSucc, so the view cannot tell success from failure by which method
     * runs; it only sees the text, either the server item or the error string.
     */
    public void zhuaqu(Integer userId,Integer pageNo,String url) {
        GrabAlbumRequest request = new GrabAlbumRequest();
        request.setUserId(userId);
        request.setUrl(url);
        request.setPageNo(pageNo);
        addSubscription(apiStores.getAlbumAdd(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onSuccess(SuperResponse<String> model) {
                String message = model.getItem();

                mvpView.getSucc(message);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getSucc(msg);
            }
        });
    }
}
