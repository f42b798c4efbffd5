/*
 * Binds GoodsInfoActivity's view fields from the layout. The one-argument constructor uses the
 * window's decor view as the root, and the two-argument one looks up each required view by id and
 * type. unbind clears those fields and the target, and a second unbind throws.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or of another type.
    target.img_lv = Utils.findRequiredViewAsType(source, R.id.img_lv, "field 'img_lv'", ListView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.sc_iv = Utils.findRequiredViewAsType(source, R.id.sc_iv, "field 'sc_iv'", ImageView.class);
    target.fenxiang_rl = Utils.findRequiredViewAsType(source, R.id.fenxiang_rl, "field 'fenxiang_rl'", RelativeLayout.class);
    target.shangjai_rl = Utils.findRequiredViewAsType(source, R.id.shangjai_rl, "field 'shangjai_rl'", RelativeLayout.class);
    target.changtu_rl = Utils.findRequiredViewAsType(source, R.id.changtu_rl, "field 'changtu_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GoodsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the exception above.
    this.target = null;

    target.img_lv = null;
    target.back_iv = null;
    target.sc_iv = null;
    target.fenxiang_rl = null;
    target.shangjai_rl = null;
    target.changtu_rl = null;
  }
}
