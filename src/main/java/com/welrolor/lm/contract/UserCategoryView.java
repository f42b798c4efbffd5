/*
 * View contract for category management, which receives the category list and a signal after an
 * add or a rename.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public interface UserCategoryView extends BaseView {

    void setCategory(List<Category> category);

    void setSucc();
}
