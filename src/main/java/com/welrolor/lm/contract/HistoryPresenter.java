/*
 * Lists, pages and deletes a member's browsing and sharing records, and runs a version check,
 * reporting to a HistoryView. Both record kinds go to the same records endpoint with a
 * RecordsRequest. Its type field selects the list, 1 for browsing and 2 for sharing, with 12 items
 * per page. The first-page methods deliver to setGoods and the paging methods to setGoodsMore.
 * Deletion uses a separate endpoint for each kind and reports only succ.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.GoodsInfoRequest;
import com.welrolor.lm.http.net.RecordsRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;

public class HistoryPresenter extends BasePresenter<HistoryView> {
    public HistoryPresenter(HistoryView mvpView) {
        super(mvpView);
    }

    //获取浏览记录
    public void getBrowseData() {
        // Always page 1 of type 1; getBrowseDataMore sends the same request with the caller's
        // page.
        RecordsRequest request = new RecordsRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        request.setPageSize(12);
        request.setType(1);
        addSubscription(apiStores.records(request), new ApiCallback<SuperResponse<Goods>>() {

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

    /**
     * pageNo is passed through unchecked; e.g. after a first page of 12, pageNo 2 requests the
     * next 12 and they go to setGoodsMore.
     */
    public void getBrowseDataMore(int pageNo) {
        RecordsRequest request = new RecordsRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(pageNo);
        request.setPageSize(12);
        request.setType(1);
        addSubscription(apiStores.records(request), new ApiCallback<SuperResponse<Goods>>() {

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

    //删除浏览记录
    public void delBrowse(Long id) {
        // Reuses GoodsInfoRequest: the record is picked by the goods id plus the current member
        // id.
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(id);
        addSubscription(apiStores.deleteBrowseRecord(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> m) {
                mvpView.succ();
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

    //获取分享记录
    public void getShareData() {
        // Mirrors getBrowseData with type 2, so both lists share the setGoods callback; the view
        // cannot tell them apart from the call alone.
        RecordsRequest request = new RecordsRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        request.setPageSize(12);
        request.setType(2);
        addSubscription(apiStores.records(request), new ApiCallback<SuperResponse<Goods>>() {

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

    /**
     * Paging counterpart of getShareData, with type 2 and 12 per page like the browse paging call.
     */
    public void getShareDataMore(int pageNo) {
        RecordsRequest request = new RecordsRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(pageNo);
        request.setPageSize(12);
        request.setType(2);
        addSubscription(apiStores.records(request), new ApiCallback<SuperResponse<Goods>>() {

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

    //删除分享记录
    public void delShare(Long id) {
        // deleteSahreRecord is the share-record counterpart of deleteBrowseRecord; success
        // triggers the same succ callback as delBrowse.
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(id);
        addSubscription(apiStores.deleteSahreRecord(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> m) {
                mvpView.succ();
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
     * Unlike the record calls, onFinish here is empty, so this request never dismisses the view's
     * loading state.
     */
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
}
