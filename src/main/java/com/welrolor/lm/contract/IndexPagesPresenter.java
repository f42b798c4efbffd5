/*
 * Loads the home page's banners, newly settled members, member lists by category and an upload
 * token, passing results to IndexPagesView. Every call except getToken routes failure text to
 * setfail and dismisses loading in onFinish. getToken does neither and only delivers the token on
 * success. getMember and getMemberMore send the same kind of MemberListRequest but deliver to
 * setMemberList and setMemberMore.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.MemberListRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Banner;
import com.welrolor.lm.http.vo.Member;

public class IndexPagesPresenter extends BasePresenter<IndexPagesView> {

    public IndexPagesPresenter(IndexPagesView mvpView) {
        super(mvpView);
    }

    public void getBanner() {
        // An empty MemberListRequest is sent here; no member id or category is set.
        MemberListRequest request = new MemberListRequest();
        addSubscription(apiStores.banners(request), new ApiCallback<SuperResponse<Banner>>() {

            @Override
            public void onSuccess(SuperResponse<Banner> m) {
                mvpView.setBanner(m.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setfail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });

    }
    public void getNewlySettled(){
        // A bare BaseRequest carries no parameters; the result list goes to setNewlySettled.
        BaseRequest request=new BaseRequest();
        addSubscription(apiStores.newlySettled(request), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> m) {
                mvpView.setNewlySettled(m.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setfail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });

    }

    /**
     * Requests page 1 of the given category with the caller's page size and delivers the list to
     * setMemberList.
     */
    public void getMember(Integer categoryId, Integer pageNo, Integer pageSize) {
        MemberListRequest request = new MemberListRequest();
        request.setCategoryId(categoryId);
        request.setPageNo(1);
        request.setPageSize(pageSize);

        addSubscription(apiStores.memberList(request), new ApiCallback<SuperResponse<Member>>() {

            @Override
            public void onSuccess(SuperResponse<Member> m) {
                mvpView.setMemberList(m.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setfail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

    /**
     * Same request with the caller's page; e.g. pageNo 2 and pageSize 10 asks for the second block
     * of 10, and results go to setMemberMore.
     */
    public void getMemberMore(Integer categoryId, Integer pageNo, Integer pageSize) {
        MemberListRequest request = new MemberListRequest();
        request.setCategoryId(categoryId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        addSubscription(apiStores.memberList(request), new ApiCallback<SuperResponse<Member>>() {

            @Override
            public void onSuccess(SuperResponse<Member> m) {
                mvpView.setMemberMore(m.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setfail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }
        });
    }

    public void  getToken(){
        BaseRequest request=new BaseRequest();
        // The token is the String item of the response; failure and finish are ignored, so the
        // loading state is untouched.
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
