/*
 * Callbacks from AdminPresenter: setSucc for the count requests, getSucc with a message for album
 * grabs.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;

public interface AdminView extends BaseView {
    public void setSucc();
    public void getSucc(String v);


}
