/*
 * Finds the five views of VerCodeActivity's layout by id and assigns them to its fields, then sets
 * them back to null on unbind. findRequiredViewAsType fails when an id is missing from the layout
 * or the view has a different type.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;
import com.welrolor.lm.weigit.EditTextView;

public class VerCodeActivity_ViewBinding implements Unbinder {
  private VerCodeActivity target;

  public VerCodeActivity_ViewBinding(VerCodeActivity target) {
    // When only the activity is given, the window's decor view is used as the root to search for
    // the ids.
    this(target, target.getWindow().getDecorView());
  }

  public VerCodeActivity_ViewBinding(VerCodeActivity target, View source) {
    this.target = target;

    target.yzm_et = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzm_et'", EditTextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.hqyzm_tv = Utils.findRequiredViewAsType(source, R.id.hqyzm_tv, "field 'hqyzm_tv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.ok_tv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VerCodeActivity target = this.target;
    // A second unbind throws, because target is already null. Nulling the fields means the
    // activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yzm_et = null;
    target.back_iv = null;
    target.hqyzm_tv = null;
    target.phone_tv = null;
    target.ok_tv = null;
  }
}
