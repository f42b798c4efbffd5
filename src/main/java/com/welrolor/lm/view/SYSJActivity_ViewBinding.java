/*
 * Finds the four view fields of SYSJActivity by id, including the refresh layout and the
 * RecyclerView, and writes them into the activity. unbind nulls those fields and forgets the
 * activity, so a second unbind throws.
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

public class SYSJActivity_ViewBinding implements Unbinder {
  private SYSJActivity target;

  public SYSJActivity_ViewBinding(SYSJActivity target) {
    // Uses the decor view as the root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SYSJActivity_ViewBinding(SYSJActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, naming the field
    // in the message. SYSJActivity's initUI uses these fields, so they must be bound before it
    // runs.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.set_tv = Utils.findRequiredViewAsType(source, R.id.set_tv, "field 'set_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SYSJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.refresh_view = null;
    target.recycler_view = null;
    target.set_tv = null;
  }
}
