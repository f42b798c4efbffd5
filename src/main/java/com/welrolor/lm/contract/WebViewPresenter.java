/*
 * Presenter for the web view screen, adding nothing beyond the BasePresenter constructor.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BasePresenter;

public class WebViewPresenter extends BasePresenter<WebViewView> {

    public WebViewPresenter(WebViewView mvpView) {
        super(mvpView);
    }
}
