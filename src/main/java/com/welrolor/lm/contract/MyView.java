/*
 * View contract that receives the single Member loaded by MyPresenter.getData.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Member;

public interface MyView extends BaseView {
    void setMember(Member member);
}
