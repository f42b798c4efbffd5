/*
 * Binds EditorGoodsActivity's annotated fields with ButterKnife. The constructor looks up each
 * required view by id in the source view and assigns it, casting it to the field's type. The
 * single-argument form searches the window's decor view. unbind nulls every field and the stored
 * target, so a second call throws.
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

public class EditorGoodsActivity_ViewBinding implements Unbinder {
  private EditorGoodsActivity target;

  public EditorGoodsActivity_ViewBinding(EditorGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorGoodsActivity_ViewBinding(EditorGoodsActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.fl_tv = Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'fl_tv'", TextView.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_gv, "field 'gridView'", GridView.class);
    target.category_rl = Utils.findRequiredViewAsType(source, R.id.category_rl, "field 'category_rl'", RelativeLayout.class);
    target.tv_click = Utils.findRequiredViewAsType(source, R.id.find_comment_submit, "field 'tv_click'", TextView.class);
  }

  @Override
  public void unbind() {
    EditorGoodsActivity target = this.target;
    // A null target means unbind already ran; the exception reports the repeated call instead of
    // ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.et_context = null;
    target.fl_tv = null;
    target.price_et = null;
    target.gridView = null;
    target.category_rl = null;
    target.tv_click = null;
  }
}
