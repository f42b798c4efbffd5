/*
 * Finds ShopGoodsFragment's RecyclerView and SmartRefreshLayout in the source view by id and
 * stores them; unbind resets both to null. Each lookup checks the view's class and throws with the
 * field name if the view is absent or mistyped.
 */
package com.welrolor.lm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.R;

public class ShopGoodsFragment_ViewBinding implements Unbinder {
  private ShopGoodsFragment target;

  public ShopGoodsFragment_ViewBinding(ShopGoodsFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, unbind works once; calling it again throws.
    this.target = null;

    target.recycler_view = null;
    target.refresh_view = null;
  }
}
