/*
 * Declares two callbacks through which a view receives lists of Notice objects.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Notice;

import java.util.List;

public interface NoticeView extends BaseView {
    void setNotice(List<Notice> list);

    void setNoticeMore(List<Notice> list);
}
