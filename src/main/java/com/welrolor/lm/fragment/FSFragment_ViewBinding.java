/*
 * Binds FSFragment's refresh layout and list to the views with ids fs_refresh_view and
 * fs_recycler_view, and nulls them on unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.welrolor.lm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class FSFragment_ViewBinding implements Unbinder {
  private FSFragment target;

  public FSFragment_ViewBinding(FSFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no such view or it is not a SmartRefreshLayout, so
    // FSFragment can use the field without a null check.
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.fs_refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.fs_recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.recycler_view = null;
  }
}
