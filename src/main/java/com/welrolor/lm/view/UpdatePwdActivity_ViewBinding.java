/*
 * Binds the four views of the UpdatePwdActivity layout, the two password fields, the submit row
 * and the back icon, to its fields and clears them on unbind.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view type throws with the field name.
   */
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.pwd_c_et = Utils.findRequiredViewAsType(source, R.id.pwd_c_et, "field 'pwd_c_et'", EditText.class);
    target.login_rl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'login_rl'", RelativeLayout.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd_et = null;
    target.pwd_c_et = null;
    target.login_rl = null;
    target.back_iv = null;
  }
}
