/*
 * Binds each annotated view field of UserCategoryActivity to its view by id and clears those
 * fields again on unbind. findRequiredViewAsType throws when a view is missing from the layout or
 * has another type, so the ids here must match activity_user_category.
 */
package com.welrolor.lm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class UserCategoryActivity_ViewBinding implements Unbinder {
  private UserCategoryActivity target;

  @UiThread
  public UserCategoryActivity_ViewBinding(UserCategoryActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCategoryActivity_ViewBinding(UserCategoryActivity target, View source) {
    this.target = target;

    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.add_rl = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'add_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCategoryActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released after the activity's views are destroyed.
    target.refresh_view = null;
    target.recycler_view = null;
    target.back_iv = null;
    target.add_rl = null;
  }
}
