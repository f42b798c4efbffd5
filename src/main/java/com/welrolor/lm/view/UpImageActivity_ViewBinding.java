/*
 * Binds eight views of the UpImageActivity layout to its annotated fields by id and clears them
 * again on unbind.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class UpImageActivity_ViewBinding implements Unbinder {
  private UpImageActivity target;

  /**
   * Searches the window's decor view, so the layout must already be set or every lookup fails.
   */
  public UpImageActivity_ViewBinding(UpImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpImageActivity_ViewBinding(UpImageActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_gv, "field 'gridView'", GridView.class);
    target.tv_click = Utils.findRequiredViewAsType(source, R.id.find_comment_submit, "field 'tv_click'", TextView.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back_iv'", ImageView.class);
    target.category_rl = Utils.findRequiredViewAsType(source, R.id.category_rl, "field 'category_rl'", RelativeLayout.class);
    target.fl_tv = Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'fl_tv'", TextView.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.fb_tv = Utils.findRequiredViewAsType(source, R.id.fb_tv, "field 'fb_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UpImageActivity target = this.target;
    // A second unbind throws, since target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.gridView = null;
    target.tv_click = null;
    target.et_context = null;
    target.back_iv = null;
    target.category_rl = null;
    target.fl_tv = null;
    target.price_et = null;
    target.fb_tv = null;
  }
}
