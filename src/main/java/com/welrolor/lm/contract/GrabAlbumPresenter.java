/*
 * Fetches pages of goods collected from a given album link and uploads chosen goods, reporting to
 * a GrabAlbumView. getListingProducts is the main path. It fills a GrabAlbumRequest with the
 * member id, the caller's page and filter arguments and a fixed page size of 20. On success it
 * stores the response message in msg, then passes the item list to listingProducts.
 * getListingProductsOne is a first-page shortcut over it. The deprecated getData and getDataMore
 * send the same request without filters and route results to the deprecated setGoods and
 * setGoodsMore.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.AddGoodsRequest;
import com.welrolor.lm.http.net.GrabAlbumRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;

public class GrabAlbumPresenter extends BasePresenter<GrabAlbumView> {
    /**
     * Holds the message from the most recent successful listing; it stays empty until one
     * succeeds, and later failures leave it unchanged.
     */
    private String msg = "";

    public GrabAlbumPresenter(GrabAlbumView mvpView) {
        super(mvpView);
    }

    //链接采集相册最新接口
    public void getListingProducts(String url, int pageNo, String keywords, String sortType,
                                   String startTime, String endTime) {
        // Page size is fixed at 20 whatever the caller wants; only pageNo and the filters come
        // from the arguments.
        GrabAlbumRequest request = new GrabAlbumRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(pageNo);
        request.setPageSize(20);
        request.setUrl(url);
        request.setKeywords(keywords);
        request.setSortType(sortType);
        request.setStartDate(startTime);
        request.setEndDate(endTime);
        addSubscription(apiStores.grabAlbum(request), new ApiCallback<SuperResponse<Goods>>() {

            @Override
            public void onSuccess(SuperResponse<Goods> m) {
                // msg is assigned before the view is called, so a view reading getMsg inside
                // listingProducts sees this response's message.
                msg = m.getMessage();
                mvpView.listingProducts(m.getItems());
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

    //链接采集相册最新接口
    public void getListingProductsOne(String url) {
        // Page 1 with every filter null, the same request getData builds, but delivered to
        // listingProducts.
        getListingProducts(url, 1, null, null, null, null);
    }

    @Deprecated
    public void getData(String url) {
        GrabAlbumRequest request = new GrabAlbumRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        request.setPageSize(20);
        request.setUrl(url);
        addSubscription(apiStores.grabAlbum(request), new ApiCallback<SuperResponse<Goods>>() {

            @Override
            public void onSuccess(SuperResponse<Goods> m) {
                mvpView.setGoods(m.getItems());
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

    @Deprecated
    public void getDataMore(int pageNo, String url) {
        // Same as getData except for the caller's page number and the setGoodsMore target, so
        // later pages reach a separate callback.
        GrabAlbumRequest request = new GrabAlbumRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(pageNo);
        request.setPageSize(20);
        request.setUrl(url);
        addSubscription(apiStores.grabAlbum(request), new ApiCallback<SuperResponse<Goods>>() {

            @Override
            public void onSuccess(SuperResponse<Goods> m) {
                mvpView.setGoodsMore(m.getItems());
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

    /**
     * The request is sent exactly as the caller built it; no member id is added here.
     */
    public void upload(AddGoodsRequest addGoodsRequest) {
        addSubscription(apiStores.addGoodsForGrab(addGoodsRequest), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> m) {
                mvpView.upLoadSucc();
            }

            // Both failure and finish dismiss loading, so dismissLoad may be called twice for one
            // failed upload.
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

    public String getMsg() {
        return msg;
    }
}
