/*
 * Fetches the category list with an empty base request and hands the returned items to the view's
 * setData; on failure it only dismisses the loading state.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.CCategory;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    public CategoryPresenter(CategoryView mvpView) {
        super(mvpView);
    }


    /**
     * Loading is cleared only from onFailure, since onFinish is empty, so on success setData is
     * the view's only cue to end its loading.
     */
    public void getData() {
        BaseRequest request = new BaseRequest();
        addSubscription(apiStores.category(request), new ApiCallback<SuperResponse<CCategory>>() {
            @Override
            public void onSuccess(SuperResponse<CCategory> model) {

                mvpView.setData(model.getItems());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.dismissLoad();
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
