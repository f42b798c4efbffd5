/*
 * Manages the logged-in member's own goods categories: list, add, rename and delete. Each is one
 * request through addSubscription, and its userId is always the uid from MemberUtils. Add and
 * rename report success through setSucc and do not reload the list, while delete reloads by
 * calling getCategory itself, so a successful delete leads to a second request and a setCategory
 * call. Every onFinish calls dismissLoad.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.CategorysAddRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.utils.MemberUtils;

public class UserCategoryPresenter extends BasePresenter<UserCategoryView> {


    public UserCategoryPresenter(UserCategoryView mvpView) {
        super(mvpView);
    }

    public void getCategory() {
        BaseRequest request = new BaseRequest();
        request.setUserId(MemberUtils.getUid());
        // The reply's items are passed to setCategory as one whole list.
        addSubscription(apiStores.userCategorys(request), new ApiCallback<SuperResponse<Category>>() {
            @Override
            public void onSuccess(SuperResponse<Category> model) {
                mvpView.setCategory(model.getItems());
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
     * Only userId and name are set here; the id field is filled only by updateCategory and
     * deleteCategory.
     */
    public void addCategory(String name) {
        CategorysAddRequest req = new CategorysAddRequest();
        req.setUserId(MemberUtils.getUid());
        req.setName(name);
        addSubscription(apiStores.memberCategorysAdd(req), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc();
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
     * The id chooses which category gets the new name, and the same CategorysAddRequest type as
     * addCategory is reused.
     */
    public void updateCategory(String name, int id) {
        CategorysAddRequest req = new CategorysAddRequest();
        req.setUserId(MemberUtils.getUid());
        req.setName(name);
        req.setId(id);
        addSubscription(apiStores.memberCategorysUpdate(req), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                mvpView.setSucc();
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
     * Uses the same request type as updateCategory, with only id, which selects the category to
     * delete. On success the list is loaded again.
     */
    public void deleteCategory(int id) {
        CategorysAddRequest req = new CategorysAddRequest();
        req.setUserId(MemberUtils.getUid());
        req.setId(id);
        addSubscription(apiStores.memberCategorysDelete(req), new ApiCallback<SuperResponse<String>>() {
            @Override
            public void onSuccess(SuperResponse<String> model) {
                // getCategory starts its own request, whose onFinish also calls dismissLoad.
                getCategory();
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
