/*
 * Looks up each view that KTSJActivity declares with @BindView and stores it in the matching
 * field, then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.welrolor.lm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class KTSJActivity_ViewBinding implements Unbinder {
  private KTSJActivity target;

  @UiThread
  public KTSJActivity_ViewBinding(KTSJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KTSJActivity_ViewBinding(KTSJActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.set_tv = Utils.findRequiredViewAsType(source, R.id.set_tv, "field 'set_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTSJActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.refresh_view = null;
    target.recycler_view = null;
    target.set_tv = null;
  }
}
