/*
 * Loads the hot list for the current member, follows another member, and runs a version check,
 * each through addSubscription with a callback into HotListView. The hot list and the follow
 * result are single items taken with getItem. Only getHotList and follow dismiss the view's
 * loading state; checkVersion's onFinish is empty and all failures are dropped.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.HotListRequest;
import com.welrolor.lm.http.net.MemberFollowRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.HotList;
import com.welrolor.lm.utils.MemberUtils;

public class HotListPresenter extends BasePresenter<HotListView> {
    public HotListPresenter(HotListView mvpView) {
        super(mvpView);
    }

    public void getHotList() {
        HotListRequest hotListRequest = new HotListRequest();
        // The member id goes into the request's id field, not a userId field as in the other
        // requests.
        hotListRequest.setId(MemberUtils.getUid());
        addSubscription(apiStores.hotList(hotListRequest), new ApiCallback<SuperResponse<HotList>>() {

            @Override
            public void onSuccess(SuperResponse<HotList> m) {
                mvpView.setHots(m.getItem());
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void checkVersion(){
        CheckVersionDto dto = new CheckVersionDto();
        dto.setOs("oppon");
        dto.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(dto), new ApiCallback<SuperResponse<String>>() {

            @Override
            public void onSuccess(SuperResponse<String> m) {
                mvpView.checkVersion();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    public void follow(Integer  followUserId){
        // A null id becomes 0, so the request never carries null; e.g. follow(null) sends
        // followUserId 0 with the current member id.
        followUserId=followUserId==null?0:followUserId;
        MemberFollowRequest request=new MemberFollowRequest();
        request.setUserId(MemberUtils.getUid());
        request.setFollowUserId(followUserId);
        // The returned Follows item goes straight to setFollows.
        addSubscription(apiStores.followMember(request), new ApiCallback<SuperResponse<Follows>>() {

            @Override
            public void onSuccess(SuperResponse<Follows> m) {
                mvpView.setFollows(m.getItem());
            }

            @Override
            public void onFinish() {
                mvpView.dismissLoad();
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }
}
