/*
 * Loads the category list with a parameterless BaseRequest and hands it to IndexView's
 * setCategory, dismissing loading in onFinish; failures are not reported to the view.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.vo.Category;

public class IndexPresenter extends BasePresenter<IndexView> {
    boolean flag = true;

    public IndexPresenter(IndexView mvpView) {
        super(mvpView);
    }

    /**
     * The whole item list goes to the view in one call; no paging parameters are sent.
     */
    public void getCategory() {
        BaseRequest request = new BaseRequest();
        addSubscription(apiStores.getCategory(request), new ApiCallback<SuperResponse<Category>>() {

            @Override
            public void onSuccess(SuperResponse<Category> m) {
                mvpView.setCategory(m.getItems());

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
}
