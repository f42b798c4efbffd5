package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

/**
 * Single callback that receives the category list fetched by IndexPresenter.
 */
public interface IndexView extends BaseView {
    void setCategory(List<Category> categoryList);

}
