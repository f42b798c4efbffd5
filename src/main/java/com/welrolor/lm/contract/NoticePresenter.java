/*
 * Pages through notices for a NoticeView with a fixed page size of 10. getNotic always requests
 * page 1 and passes the result to setNotice, while getNoticMore requests the caller's page and
 * passes it to setNoticeMore. delAccount sends the given user id to the delMember endpoint and, on
 * success, calls setNotice with null. Every call hides the loading indicator from onFinish.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.NoticeRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Notice;

public class NoticePresenter extends BasePresenter<NoticeView> {

    public NoticePresenter(NoticeView mvpView) {
        super(mvpView);
    }

    public void getNotic() {
        NoticeRequest noticeRequest = new NoticeRequest();
        noticeRequest.setPageNo(1);
        // Keep this 10 equal to the size in getNoticMore so that page numbers line up between the
        // first load and later loads.
        noticeRequest.setPageSize(10);
        addSubscription(apiStores.notices(noticeRequest), new ApiCallback<SuperResponse<Notice>>() {
            @Override
            public void onSuccess(SuperResponse<Notice> res) {
                mvpView.setNotice(res.getItems());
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

    public void getNoticMore(int pageNo) {
        NoticeRequest noticeRequest = new NoticeRequest();
        noticeRequest.setPageNo(pageNo);
        noticeRequest.setPageSize(10);
        addSubscription(apiStores.notices(noticeRequest), new ApiCallback<SuperResponse<Notice>>() {
            @Override
            public void onSuccess(SuperResponse<Notice> res) {
                mvpView.setNoticeMore(res.getItems());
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

    public void delAccount(int id){
        BaseRequest request = new BaseRequest();
        // The id goes straight into the request with no check here.
        request.setUserId(id);
        addSubscription(apiStores.delMember(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {

                // The view receives null instead of a list here, so setNotice must accept null.
                mvpView.setNotice(null);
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
