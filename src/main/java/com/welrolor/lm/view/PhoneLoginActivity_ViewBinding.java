/*
 * Finds ten view fields of a PhoneLoginActivity by id and writes them into the activity, then
 * clears them again on unbind. Either constructor searches under a root view, checks each view
 * against the expected class, and assigns it straight into the activity's fields. unbind nulls the
 * same fields and drops the activity reference, so a binding can be cleared only once.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private PhoneLoginActivity target;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, and names the
    // quoted field in the message. A missing view stops the binding at that field, so later fields
    // stay unset.
    target.wx_iv = Utils.findRequiredViewAsType(source, R.id.wx_iv, "field 'wx_iv'", ImageView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.acconut_et = Utils.findRequiredViewAsType(source, R.id.acconut_et, "field 'acconut_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.login_rl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'login_rl'", RelativeLayout.class);
    target.wjmm_tv = Utils.findRequiredViewAsType(source, R.id.wjmm_tv, "field 'wjmm_tv'", TextView.class);
    target.yhxy_tv = Utils.findRequiredViewAsType(source, R.id.yhxy_tv, "field 'yhxy_tv'", TextView.class);
    target.yscl_tv = Utils.findRequiredViewAsType(source, R.id.yscl_tv, "field 'yscl_tv'", TextView.class);
    target.login_cb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'login_cb'", CheckBox.class);
    // The view is cast to TextView, so the activity's tips_iv field must be declared with that
    // type.
    target.tips_iv = Utils.findRequiredViewAsType(source, R.id.tips_iv, "field 'tips_iv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wx_iv = null;
    target.back_iv = null;
    target.acconut_et = null;
    target.pwd_et = null;
    target.login_rl = null;
    target.wjmm_tv = null;
    target.yhxy_tv = null;
    target.yscl_tv = null;
    target.login_cb = null;
    target.tips_iv = null;
  }
}
