/*
 * Binds SearchActivity's package-level view fields to views found by id in a root view, and clears
 * them again in unbind. Each lookup uses Utils.findRequiredViewAsType, which fails if the id is
 * missing or the view is of another type. unbind may run only once, since it nulls target first.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;
import com.welrolor.lm.weigit.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The field del_iv is filled from the view with id del_tv, and xcss_iv from search_pic; field
    // names and ids differ here.
    target.del_iv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'del_iv'", TextView.class);
    target.gridView_iv = Utils.findRequiredViewAsType(source, R.id.gridView_iv, "field 'gridView_iv'", GridView.class);
    target.xcss_iv = Utils.findRequiredViewAsType(source, R.id.search_pic, "field 'xcss_iv'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back'", TextView.class);
    target.editTextWithDel = Utils.findRequiredViewAsType(source, R.id.et_delete, "field 'editTextWithDel'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips_not_search_tv, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.del_iv = null;
    target.gridView_iv = null;
    target.xcss_iv = null;
    target.back = null;
    target.editTextWithDel = null;
    target.mFlowLayout = null;
    target.tips = null;
  }
}
