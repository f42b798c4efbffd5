/*
 * ButterKnife binder that fills the activity's view fields from the layout and clears them again.
 * The constructor that takes only the activity looks up views inside the window's decor view. Each
 * lookup names its field, so a missing or mistyped view fails with a message that points at that
 * field.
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

public class EditorGoodsActivity_bak_ViewBinding implements Unbinder {
  private EditorGoodsActivity_bak target;

  public EditorGoodsActivity_bak_ViewBinding(EditorGoodsActivity_bak target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorGoodsActivity_bak_ViewBinding(EditorGoodsActivity_bak target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.fl_tv = Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'fl_tv'", TextView.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_gv, "field 'gridView'", GridView.class);
    target.category_rl = Utils.findRequiredViewAsType(source, R.id.category_rl, "field 'category_rl'", RelativeLayout.class);
    // The submit TextView field is bound to the find_comment_submit id, whose name differs from
    // the field's.
    target.tv_click = Utils.findRequiredViewAsType(source, R.id.find_comment_submit, "field 'tv_click'", TextView.class);
  }

  @Override
  public void unbind() {
    EditorGoodsActivity_bak target = this.target;
    // A second unbind throws, since the first one clears target.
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
