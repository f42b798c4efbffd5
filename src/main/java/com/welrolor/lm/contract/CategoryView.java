/*
 * Receives the category list that CategoryPresenter loads, taken from the response items.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.CCategory;

import java.util.List;

public interface CategoryView extends BaseView {
    public void setData(List<CCategory> data);
}
