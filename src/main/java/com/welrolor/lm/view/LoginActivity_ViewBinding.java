/*
 * Binds LoginActivity's view fields to views in its layout through ButterKnife and clears them on
 * unbind. The one-argument constructor searches the activity's decor view; each lookup is
 * required, so a missing id or a view of another type makes construction fail instead of leaving a
 * null field.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is also how a repeated unbind is detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.login_rl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'login_rl'", RelativeLayout.class);
    target.login_cb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'login_cb'", CheckBox.class);
    target.yhxy_tv = Utils.findRequiredViewAsType(source, R.id.yhxy_tv, "field 'yhxy_tv'", TextView.class);
    target.yscl_tv = Utils.findRequiredViewAsType(source, R.id.yscl_tv, "field 'yscl_tv'", TextView.class);
    target.phone_rl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phone_rl'", RelativeLayout.class);
    target.tips_iv = Utils.findRequiredViewAsType(source, R.id.tips_iv, "field 'tips_iv'", TextView.class);
    target.login_iv = Utils.findRequiredViewAsType(source, R.id.login_iv, "field 'login_iv'", ImageView.class);
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'close_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works once: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views once unbinding is done.
    target.login_rl = null;
    target.login_cb = null;
    target.yhxy_tv = null;
    target.yscl_tv = null;
    target.phone_rl = null;
    target.tips_iv = null;
    target.login_iv = null;
    target.close_iv = null;
  }
}
