/*
 * Serves the profile screen. getData loads one Member by the given user id and hands it to
 * setMember, then dismisses loading from onFinish. init calls the getclickid endpoint and records
 * in preferences that the call has run.
 */
package com.welrolor.lm.contract;

import android.util.Log;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.PreferenceUtils;

public class MyPresenter extends BasePresenter<MyView> {

    public MyPresenter(MyView mvpView) {
        super(mvpView);
    }

    boolean flag = true;
    public void getData(final int id) {
        BaseRequest request = new BaseRequest();
        // Unlike MarketPresenter, the id comes from the caller rather than from MemberUtils.
        request.setUserId(id);
        addSubscription(apiStores.memberInfo(request), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> res) {
                mvpView.setMember(res.getItem());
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

    public void init(){
        BaseRequest request = new BaseRequest();
        // The request is sent with no fields set here.
        addSubscription(apiStores.getclickid(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {
                Log.e("getclickid:","请求成功");
                PreferenceUtils.getInstance().getPrefBoolean("init",true);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                Log.e("getclickid:","请求结束2");
                // Writes true under "init" from onFinish, so the stored flag does not depend on
                // the success path.
                PreferenceUtils.getInstance().setPrefBoolean("init",true);
            }
        });
    }
}
