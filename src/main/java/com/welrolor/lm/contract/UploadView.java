/*
 * View contract for the upload screen, which receives the upload token, the category list and a
 * success signal that carries no data.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public interface UploadView extends BaseView {

    void setToken(String token);

    void upLoadSucc();

    void setCategoory(List<Category> category);

}
