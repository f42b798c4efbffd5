/*
 * Profile view contract, which receives the loaded member, an upload token and an update-success
 * signal.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Member;

public interface UserView extends BaseView {


    void setUser(Member member);

    void setToken(String token);

    void updateSucc();
}
