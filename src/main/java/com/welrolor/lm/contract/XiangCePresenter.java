/*
 * Sends goods, category and version requests for the album screen and routes each reply to
 * XiangCeView. Every public method builds one request object, usually stamped with the user id
 * from MemberUtils.getUid(), and passes the API call plus an ApiCallback to the inherited
 * addSubscription. The callbacks talk only to the inherited mvpView. getData and getDataMore share
 * a page size of 30 so their pages line up, and most single and batch actions report back through
 * setSucc. Where onFinish is overridden with a body, it hides the loading indicator the screen
 * showed.
 */
package com.welrolor.lm.contract;

import android.text.TextUtils;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.BatchDeleteGoodsRequest;
import com.welrolor.lm.http.net.BatchSetCategoryRequest;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.GoodsInfoRequest;
import com.welrolor.lm.http.net.GoodsListRequest;
import com.welrolor.lm.http.net.GrabByCategoryRequest;
import com.welrolor.lm.http.net.RefreshGoodsRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;

import java.util.List;

public class XiangCePresenter extends BasePresenter<XiangCeView> {
    public XiangCePresenter(XiangCeView mvpView) {
        super(mvpView);
    }

    /**
     * Loads page 1 (30 items) filtered by key and hands the items to setGoods, so the view
     * replaces its list rather than appending to it.
     */
    public void getData(String key) {
        GoodsListRequest request = new GoodsListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(1);
        request.setPageSize(30);
        request.setKey(key);
        addSubscription(apiStores.shopGoodsList(request), new ApiCallback<SuperResponse<Goods>>() {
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
     * Fetches a later page of the same key and the same page size of 30, and hands it to
     * setGoodsMore so the view appends it. Since getData uses pageNo 1, pageNo 3 asks for the
     * third block of 30 items.
     */
    public void getDataMore(int pageNo, String key) {
        GoodsListRequest request = new GoodsListRequest();
        request.setUserId(MemberUtils.getUid());
        request.setPageNo(pageNo);
        request.setKey(key);
        request.setPageSize(30);

        addSubscription(apiStores.shopGoodsList(request), new ApiCallback<SuperResponse<Goods>>() {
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

    /**
     * Deletes one goods entry by id for the current user; success is reported with a fixed text
     * rather than the server's message.
     */
    public void delete(Long id) {
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(id);
        addSubscription(apiStores.delGoods(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc("删除成功");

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
     * Uses the same request shape as delete (user id plus goods id) but a different endpoint, and
     * also reports success with a fixed text.
     */
    public void setUp(Long id) {
        GoodsInfoRequest request = new GoodsInfoRequest();
        request.setUserId(MemberUtils.getUid());
        request.setGoodsId(id);
        addSubscription(apiStores.setUp(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc("设置成功");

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
     * Sends all ids in one request; on success the server's own message is passed through to the
     * view.
     */
    public void refreshGoods(List<Long> ids) {
        RefreshGoodsRequest request = new RefreshGoodsRequest();
        request.setUserId(MemberUtils.getUid());
        request.setIds(ids);
        addSubscription(apiStores.refreshGoods(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc(model.getMessage());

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
     * Sends only the user id, since the request carries nothing else to clear.
     */
    public void clearXC() {
        BaseRequest request = new BaseRequest();
        request.setUserId(MemberUtils.getUid());
        addSubscription(apiStores.clearAlbumAddr(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc("相册地址已清理");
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


    public void GrabByCategory(String url, long time, Integer categoryId, String cateoryName) {
        GrabByCategoryRequest request = new GrabByCategoryRequest();
        request.setUserId(MemberUtils.getUid());
        request.setUrl(url);
        request.setTimestamp(time);
        request.setCategoryId(categoryId);
        // Both null and "" leave the category name unset on the request, so only a real name is
        // sent.
        if (!TextUtils.isEmpty(cateoryName))
            request.setCategoryName(cateoryName);
        addSubscription(apiStores.grabByCategory(request), new ApiCallback<SuperResponse<Goods>>() {
            @Override
            public void onSuccess(SuperResponse<Goods> model) {


            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Uses the clientId argument as the user id instead of MemberUtils.getUid(), so the caller
     * chooses whose categories are listed; the items go to setCategoory.
     */
    public void getCategry(int clientId) {
        BaseRequest request = new BaseRequest();
        request.setUserId(clientId);
        addSubscription(apiStores.userCategorys(request), new ApiCallback<SuperResponse<Category>>() {
            @Override
            public void onSuccess(SuperResponse<Category> model) {
                mvpView.setCategoory(model.getItems());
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
     * 批量设置分类
     */
    public void batchSetCategory(Integer setId, List<Long> ids) {
        // Assigns one category, setId, to every id in the list in a single request; the server's
        // message is shown on success.
        BatchSetCategoryRequest request = new BatchSetCategoryRequest();
        request.setUserId(MemberUtils.getUid());
        request.setCategoryId(setId);
        request.setIds(ids);
        addSubscription(apiStores.batchSetCategory(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc(model.getMessage());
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
     * 批量删除商品
     */
    public void batchDeleteGoods(List<Long> ids) {
        // Removes all listed goods in one request and passes the server's message to setSucc.
        BatchDeleteGoodsRequest request = new BatchDeleteGoodsRequest();
        request.setUserId(MemberUtils.getUid());
        request.setIds(ids);
        addSubscription(apiStores.batchDeleteGoods(request), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc(model.getMessage());
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Sends a fixed OS string and version string; on success the view's checkVersion is called
     * with no arguments, so the view learns only that the call succeeded, not what the response
     * held.
     */
    public void checkVersion() {
        CheckVersionDto dto = new CheckVersionDto();
        dto.setOs("oppon");
        dto.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(dto), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.checkVersion();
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
