/*
 * Drives a shop screen: each public method builds one request, sends it with addSubscription and
 * forwards the reply to a matching ShopView method, with onFinish calling dismissLoad. Goods are
 * paged 12 at a time. getData always asks for page 1 and hands the list to setGoods, while
 * getDataMore takes the page number and hands the list to setGoodsMore. Every method that takes a
 * shop id turns null into 0 before putting it in the request's userId field. The presenter keeps
 * no state between calls beyond the view.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.GoodsListRequest;
import com.welrolor.lm.http.net.MemberFollowRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.MemberUtils;

public class ShopPresenter extends BasePresenter<ShopView> {


    public ShopPresenter(ShopView mvpView) {
        super(mvpView);
    }

    /**
     * Sends fixed os and version strings, and on success calls the view's checkVersion with no
     * data, so the String reply is not read here.
     */
    public void checkVersion() {
        CheckVersionDto req = new CheckVersionDto();
        req.setOs("oppon");
        req.setVersion("2.1.2.0");
        addSubscription(apiStores.checkVersion(req), new ApiCallback<SuperResponse<String>>() {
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

    public void getData(Integer shopId, int type) {
        // A null id is replaced with 0 so that setUserId always gets a value, and the shop id
        // travels in the userId field of the list request.
        if (shopId == null) {
            shopId = 0;
        }
        GoodsListRequest req = new GoodsListRequest();
        req.setUserId(shopId);
        req.setTypeId(type);
        req.setPageNo(1);
        req.setPageSize(12);
        addSubscription(apiStores.shopGoodsList(req), new ApiCallback<SuperResponse<Goods>>() {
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
     * Builds the same request as getData except that pageNo comes from the caller, and the results
     * go to setGoodsMore rather than setGoods.
     */
    public void getDataMore(int pageNo, Integer shopId, int type) {
        if (shopId == null) {
            shopId = 0;
        }
        GoodsListRequest req = new GoodsListRequest();
        req.setUserId(shopId);
        req.setPageNo(pageNo);
        req.setTypeId(type);
        req.setPageSize(12);
        addSubscription(apiStores.shopGoodsList(req), new ApiCallback<SuperResponse<Goods>>() {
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

    public void getCategry(Integer shopId) {
        if (shopId == null) {
            shopId = 0;
        }
        BaseRequest request = new BaseRequest();
        request.setUserId(shopId);
        // Categories are looked up by the shop's id, not by the logged-in member's id, and the
        // whole list goes to setCategoory.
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

    public void getShop(Integer shopId) {
        if (shopId == null) {
            shopId = 0;
        }
        BaseRequest request = new BaseRequest();
        request.setUserId(shopId);
        // loginUserId is set only when MemberUtils reports a login, so a request made without a
        // login carries just the shop id.
        if (MemberUtils.isLogin()) {
            request.setLoginUserId(MemberUtils.getUid());
        }

        addSubscription(apiStores.shopInfo(request), new ApiCallback<SuperResponse<Member>>() {
            @Override
            public void onSuccess(SuperResponse<Member> model) {
                mvpView.setShop(model.getItem());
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

    public void follow(Integer shopId) {
        if (shopId == null) {
            shopId = 0;
        }
        MemberFollowRequest followRequest = new MemberFollowRequest();
        // The follower is the logged-in member from MemberUtils and the followed user is the shop,
        // and the returned Follows item goes to setFollows.
        followRequest.setUserId(MemberUtils.getUid());
        followRequest.setFollowUserId(shopId);
        addSubscription(apiStores.followMember(followRequest), new ApiCallback<SuperResponse<Follows>>() {
            @Override
            public void onSuccess(SuperResponse<Follows> model) {
                mvpView.setFollows(model.getItem());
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

    public void ccopy(Integer shopId) {
        if (shopId == null) {
            shopId = 0;
        }
        BaseRequest request = new BaseRequest();
        request.setUserId(shopId);
        // Sends only the shop id, and reports success to the view through succ without using the
        // String reply.
        addSubscription(apiStores.updateWcharCopy(request), new ApiCallback<SuperResponse<String>>() {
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
}
