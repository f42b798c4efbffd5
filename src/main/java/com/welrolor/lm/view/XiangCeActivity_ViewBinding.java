/*
 * Binds eight views from an XiangCeActivity layout to the activity's fields, and clears them again
 * through Butterknife's Unbinder interface. The one-argument constructor passes the window's decor
 * view to the two-argument one. That constructor looks up each id under the given root and casts
 * the result to the field's type. The binding keeps its target until unbind, which nulls every
 * field, so a second unbind call throws.
 */
package com.welrolor.lm.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class XiangCeActivity_ViewBinding implements Unbinder {
  private XiangCeActivity target;

  public XiangCeActivity_ViewBinding(XiangCeActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public XiangCeActivity_ViewBinding(XiangCeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type, so a layout must contain all eight ids to bind.
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.plgl_tv = Utils.findRequiredViewAsType(source, R.id.plgl_tv, "field 'plgl_tv'", TextView.class);
    target.xcyl_tv = Utils.findRequiredViewAsType(source, R.id.xcyl_tv, "field 'xcyl_tv'", TextView.class);
    target.sousuo_rl = Utils.findRequiredViewAsType(source, R.id.sousuo_rl, "field 'sousuo_rl'", RelativeLayout.class);
    target.xcfl_rl = Utils.findRequiredViewAsType(source, R.id.xcfl_rl, "field 'xcfl_rl'", RelativeLayout.class);
    target.searc_et = Utils.findRequiredViewAsType(source, R.id.searc_et, "field 'searc_et'", EditText.class);
  }

  @Override
  public void unbind() {
    XiangCeActivity target = this.target;
    // A null target means unbind has already run, and a repeated call is rejected rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding holds the activity no longer, even while the
    // fields below are being nulled.
    this.target = null;

    target.refresh_view = null;
    target.recycler_view = null;
    target.back_iv = null;
    target.plgl_tv = null;
    target.xcyl_tv = null;
    target.sousuo_rl = null;
    target.xcfl_rl = null;
    target.searc_et = null;
  }
}
