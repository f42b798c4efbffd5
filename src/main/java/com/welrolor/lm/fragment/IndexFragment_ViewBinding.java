/*
 * Connects IndexFragment's five view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.welrolor.lm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.welrolor.lm.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewPager'", ViewPager.class);
    target.dearch_rl = Utils.findRequiredViewAsType(source, R.id.dearch_rl, "field 'dearch_rl'", RelativeLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws because the first one nulled target; after unbind the fragment must
    // not use these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollIndicatorView = null;
    target.viewPager = null;
    target.dearch_rl = null;
    target.imageView3 = null;
    target.imageView4 = null;
  }
}
