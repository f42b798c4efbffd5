/*
 * Callbacks from FeedbackPresenter: the fetched upload token and the submit result message.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;

public interface FeedbackView extends BaseView {
    public void setToken(String token);
    public void setSucc(String message);
}
