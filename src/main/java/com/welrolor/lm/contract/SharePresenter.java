/*
 * Loads one goods item for the share screen and records a share by the current member, each
 * through a single request sent with addSubscription. getData passes the returned item to
 * ShareView.setGoods and calls dismissLoad in onFinish, while upShare sends the member id from
 * MemberUtils with the goods id and gives the view no callback.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.GoodsInfoRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;

public class SharePresenter extends BasePresenter<ShareView> {


    public SharePresenter(ShareView mvpView) {
        super(mvpView);
    }

    /**
     * Only the goods id is set on the request, and model.getItem() is the single goods object,
     * handed to the view as it is.
     */
    public void getData(final Long goodsId){
        GoodsInfoRequest request=new GoodsInfoRequest();
        request.setGoodsId(goodsId);
        addSubscription(apiStores.goodsInfo(request),new ApiCallback<SuperResponse<Goods>>(){
            @Override
            public void onSuccess(SuperResponse<Goods> model) {
                mvpView.setGoods(model.getItem());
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

    public void upShare(Long goodsId){
        GoodsInfoRequest request=new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(goodsId);
        addSubscription(apiStores.addSahreRecord(request),new ApiCallback<SuperResponse<String>>(){
            @Override
            public void onSuccess(SuperResponse<String> model) {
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
