/*
 * Loads the current user's collected goods in pages of 12, removes a single collected item, and
 * checks the app version. getData always requests page 1 and hands the items to setGoods.
 * getDataMore requests the page the caller passes and hands the items to setGoodsMore, so the view
 * gets the first page and later pages through separate callbacks. No paging state is kept here;
 * the caller tracks the next page number. All four calls ignore failures, and only the goods and
 * delete calls clear loading from onFinish.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.FansListRequest;
import com.welrolor.lm.http.net.GoodsInfoRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;

public class CollectionPresenter extends BasePresenter<CollectionView> {
    public CollectionPresenter(CollectionView mvpView) {
        super(mvpView);
    }

    public void getData() {
        FansListRequest request = new FansListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        request.setPageSize(12);
        addSubscription(apiStores.collection(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> model) {

                mvpView.setGoods(model.getItems());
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
     * With page size 12, moreNo 3 asks for the 25th to 36th items; passing 1 repeats what getData
     * returns but routes it to setGoodsMore.
     */
    public void getDataMore(int moreNo) {
        FansListRequest request = new FansListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(moreNo);
        request.setPageSize(12);
        addSubscription(apiStores.collection(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> model) {

                mvpView.setGoodsMore(model.getItems());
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


    public void del(Long gId) {
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(gId);

        addSubscription(apiStores.delCollection(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.succ();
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
     * Sends fixed os and version strings rather than values read from the device, and calls the
     * view's checkVersion on any success without reading the response body.
     */
    public void checkVersion() {

        CheckVersionDto dto = new CheckVersionDto();
        dto.setOs("oppon");
        dto.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(dto), new ApiCallback<SuperResponse<String>>() {

            @Override
            public void onFailure(String msg) {

            }
            @Override
            public void onSuccess(SuperResponse<String> model) {

                mvpView.checkVersion();
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
