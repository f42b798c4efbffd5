/*
 * Finds the four view fields of RestPwdActivity by id under a root view and writes them into the
 * activity. unbind nulls those fields and forgets the activity, so a second unbind throws.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class RestPwdActivity_ViewBinding implements Unbinder {
  private RestPwdActivity target;

  public RestPwdActivity_ViewBinding(RestPwdActivity target) {
    // Uses the decor view as the root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RestPwdActivity_ViewBinding(RestPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class. The message names
    // the field that failed.
    target.login_rl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'login_rl'", RelativeLayout.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RestPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_rl = null;
    target.pwd_et = null;
    target.back_iv = null;
    target.phone_tv = null;
  }
}
