/*
 * Callbacks AddXNPresenter uses to report a finished upload and a fetched token.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;

public interface AddXNView extends BaseView {


    public void updateSucc();
    public void setToken(String token);


}
