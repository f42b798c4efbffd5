/*
 * Fills BatchActivity's bound view fields by looking up each id under a root view and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set.
 */
package com.welrolor.lm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class BatchActivity_ViewBinding implements Unbinder {
  private BatchActivity target;

  @UiThread
  public BatchActivity_ViewBinding(BatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchActivity_ViewBinding(BatchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the AsType form also casts to the field's type;
    // sx_rl, szfl_rl and sc_rl are plain View fields, so they need no cast.
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.sx_rl = Utils.findRequiredView(source, R.id.sx_rl, "field 'sx_rl'");
    target.szfl_rl = Utils.findRequiredView(source, R.id.szfl_rl, "field 'szfl_rl'");
    target.sc_rl = Utils.findRequiredView(source, R.id.sc_rl, "field 'sc_rl'");
    target.qx_rb = Utils.findRequiredViewAsType(source, R.id.qx_rb, "field 'qx_rb'", CheckBox.class);
    target.searc_et = Utils.findRequiredViewAsType(source, R.id.searc_et, "field 'searc_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    BatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.recycler_view = null;
    target.back_iv = null;
    target.sx_rl = null;
    target.szfl_rl = null;
    target.sc_rl = null;
    target.qx_rb = null;
    target.searc_et = null;
  }
}
