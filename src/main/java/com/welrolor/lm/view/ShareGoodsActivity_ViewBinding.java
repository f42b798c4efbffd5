/*
 * Wires ShareGoodsActivity's seven injected views, including the custom MyGridView, from its
 * layout and clears them on unbind. The one-argument constructor searches the window's decor view.
 * The other looks each id up under the given view and casts it to the field's type, so a missing
 * or mismatched view fails at bind time. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;
import com.welrolor.lm.weigit.MyGridView;

public class ShareGoodsActivity_ViewBinding implements Unbinder {
  private ShareGoodsActivity target;

  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target, View source) {
    this.target = target;

    // Layout ids and field names differ here, back_iv to back and grid_view to gridvi; the quoted
    // text uses the field name in error messages.
    target.back = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back'", ImageView.class);
    target.gridvi = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridvi'", MyGridView.class);
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    target.copy_tv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copy_tv'", TextView.class);
    target.save_rl = Utils.findRequiredViewAsType(source, R.id.save_rl, "field 'save_rl'", RelativeLayout.class);
    target.share_rl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'share_rl'", RelativeLayout.class);
    target.qx_cb = Utils.findRequiredViewAsType(source, R.id.qx_cb, "field 'qx_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ShareGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.gridvi = null;
    target.desc_tv = null;
    target.copy_tv = null;
    target.save_rl = null;
    target.share_rl = null;
    target.qx_cb = null;
  }
}
