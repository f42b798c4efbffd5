/*
 * Assigns CheckInActivity's five bound fields from views found under a root view and nulls them in
 * unbind; without a root argument, the window's decor view is searched. The id wxAccount_et fills
 * the field wxAccount and phone_et fills phone, so those field names differ from their layout ids.
 */
package com.welrolor.lm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent and casts the view to the field's type, so a layout
    // change to any of these views shows up as soon as binding runs.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.submit_but = Utils.findRequiredViewAsType(source, R.id.submit_but, "field 'submit_but'", Button.class);
    target.wxAccount = Utils.findRequiredViewAsType(source, R.id.wxAccount_et, "field 'wxAccount'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone'", EditText.class);
    target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw rather than null the fields again.
    CheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.submit_but = null;
    target.wxAccount = null;
    target.phone = null;
    target.type_tv = null;
  }
}
