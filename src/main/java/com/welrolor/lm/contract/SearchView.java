/*
 * Receives the popularity ranking and an upload token from SearchPresenter.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Member;

import java.util.List;

public interface SearchView extends BaseView {
    void setHostMember(List<Member> list);

    void setToken(String token);
}
