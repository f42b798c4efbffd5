/*
 * Callbacks for PhoneLoginPresenter: results of login, code requests and code checks, plus one
 * error path shared by all of them.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Member;

public interface PhoneLoginView extends BaseView {
    void getCode(String s);

    void loginSucc(Member member, String token);

    void loginFial(String message);

    void verSucc(String message);
}
