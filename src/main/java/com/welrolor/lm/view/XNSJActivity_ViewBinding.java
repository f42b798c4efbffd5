/*
 * Binds XNSJActivity's back icon, two text actions, list and refresh layout to views found by id
 * under a root, and clears them on unbind.
 */
package com.welrolor.lm.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class XNSJActivity_ViewBinding implements Unbinder {
  private XNSJActivity target;

  public XNSJActivity_ViewBinding(XNSJActivity target) {
    // Looks up from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public XNSJActivity_ViewBinding(XNSJActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent under source or the view has the wrong
    // type.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.set_tv = Utils.findRequiredViewAsType(source, R.id.set_tv, "field 'set_tv'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    XNSJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.back_iv = null;
    target.set_tv = null;
    target.recycler_view = null;
    target.refresh_view = null;
    target.add_tv = null;
  }
}
