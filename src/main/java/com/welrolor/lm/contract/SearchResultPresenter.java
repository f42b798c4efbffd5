/*
 * Runs the searches behind the results screen and feeds a SearchResultView. It offers a shop
 * search by keyword that returns Members, a goods search by image URL, and a goods search by
 * keyword, store and category. Each goods search has a first-page form that calls setGoods and a
 * later-page form that calls setGoodsMore, all with a fixed page size of 12. Only the shop search
 * reports failure, through onFail, and checkVersion signals the view only on success.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.GoodsListRequest;
import com.welrolor.lm.http.net.SearchRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.MemberUtils;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    public SearchResultPresenter(SearchResultView mvpView) {
        super(mvpView);
    }

    public void getShop(String key) {
        SearchRequest request = new SearchRequest();
        request.setKey(key);
        // The user id is added only when logged in, so a search without login sends the key alone.
        if (MemberUtils.isLogin()) {
            request.setUserId(MemberUtils.getUid());
        }
        // getShop has no paging fields and leaves the loading indicator alone, since its onFinish
        // is empty.
        addSubscription(apiStores.searchShop(request), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> res) {
                mvpView.setMember(res.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The parameters are the image URL and then the page, the reverse of getDateMore; because the
     * types differ, a swapped call does not compile.
     */
    public void getDate(String imgUrl, int pageNo) {
        GoodsListRequest request = new GoodsListRequest();
        request.setPageNo(pageNo);
        // Keep this 12 equal to the size in getDateMore so that page numbers index the same
        // slices.
        request.setPageSize(12);
        request.setImgUrl(imgUrl);
        addSubscription(apiStores.searchByPicture(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> res) {
                mvpView.setGoods(res.getItems());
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

    public void getDateMore(int pageNo, String imgUrl) {
        GoodsListRequest request = new GoodsListRequest();
        request.setPageNo(pageNo);
        request.setPageSize(12);
        request.setImgUrl(imgUrl);
        addSubscription(apiStores.searchByPicture(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> res) {
                mvpView.setGoodsMore(res.getItems());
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
     * ket goes into the key field, while storeId and categoryId are sent as given, with no check
     * for zero.
     */
    public void getSearchDate(String ket, int pageNo, int storeId, int categoryId) {
        SearchRequest request = new SearchRequest();
        request.setPageNo(pageNo);
        request.setPageSize(12);
        request.setKey(ket);
        request.setStoreId(storeId);
        request.setCategoryId(categoryId);
        addSubscription(apiStores.search(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> res) {
                mvpView.setGoods(res.getItems());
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
     * Builds the same request as getSearchDate, and only the view callback differs, so the two
     * must stay in step.
     */
    public void getSearchDateMore(String ket, int pageNo, int storeId, int categoryId) {
        SearchRequest request = new SearchRequest();
        request.setPageNo(pageNo);
        request.setPageSize(12);
        request.setKey(ket);
        request.setStoreId(storeId);
        request.setCategoryId(categoryId);
        addSubscription(apiStores.search(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> res) {
                mvpView.setGoodsMore(res.getItems());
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

    public void checkVersion() {
        CheckVersionDto checkVersionDto = new CheckVersionDto();
        // Both values are fixed strings rather than read from the running app, and the response
        // body is ignored, so only the success signal reaches the view.
        checkVersionDto.setOs("oppon");
        checkVersionDto.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(checkVersionDto), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> res) {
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
