/*
 * Receives follow-list entries from GZPresenter, page 1 through setGuanzhu and later pages through
 * setGuanzhuMore.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Fans;

import java.util.List;

public interface GZView extends BaseView {

    public void setGuanzhu(List<Fans> data);

    public void setGuanzhuMore(List<Fans> data);
}
