/*
 * Looks up each view that GrabAlbumActivity declares with @BindView and stores it in the matching
 * field, then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity window's decor view; the two-argument one searches the given root view.
 */
package com.welrolor.lm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class GrabAlbumActivity_ViewBinding implements Unbinder {
  private GrabAlbumActivity target;

  @UiThread
  public GrabAlbumActivity_ViewBinding(GrabAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabAlbumActivity_ViewBinding(GrabAlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name appears in that error.
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.qx_rb = Utils.findRequiredViewAsType(source, R.id.qx_rb, "field 'qx_rb'", CheckBox.class);
    target.bj_rl = Utils.findRequiredViewAsType(source, R.id.bj_rl, "field 'bj_rl'", RelativeLayout.class);
    target.bj_tv = Utils.findRequiredViewAsType(source, R.id.bj_tv, "field 'bj_tv'", TextView.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabAlbumActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.recycler_view = null;
    target.back_iv = null;
    target.qx_rb = null;
    target.bj_rl = null;
    target.bj_tv = null;
    target.tv_screen = null;
  }
}
