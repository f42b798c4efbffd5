/*
 * Receives a first page of ThinkUser with its total count, or a later page; both KTSJPresenter and
 * SYSJPresenter drive it.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.ThinkUser;

import java.util.List;

public interface SYSJView extends BaseView {

    void setMemberList(List<ThinkUser> list, Integer totals);

    void setMemberMoreList(List<ThinkUser> items);
}
