/*
 * Binds CollectionActivity's back button, tab indicator and pager fields to views found by id
 * under a root view, and sets them back to null on unbind.
 */
package com.welrolor.lm.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.welrolor.lm.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // The root is the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // The field and its id have different names: this field reads
    // scrollIndicatorView_myCollection.
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorView_myCollection, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.collection_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.back_iv = null;
    target.scrollIndicatorView = null;
    target.viewPager = null;
  }
}
