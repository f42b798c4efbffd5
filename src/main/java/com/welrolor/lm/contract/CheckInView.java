/*
 * Callbacks from CheckInPresenter: the submission message for success or failure, and the loaded
 * category list.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public interface CheckInView extends BaseView {
    public void setSucc(String message);
    public void setFial(String message);

    public void setCategory(List<Category> data);

}
