/*
 * Binds MarketActivity's list, refresh layout and back icon to views found by id under a root, and
 * sets them to null on unbind.
 */
package com.welrolor.lm.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  public MarketActivity_ViewBinding(MarketActivity target) {
    // Uses the decor view as root, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    // Fails with an exception naming 'recycler_view' if the id is absent or the view is not a
    // RecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.refresh_view = null;
    target.back_iv = null;
  }
}
