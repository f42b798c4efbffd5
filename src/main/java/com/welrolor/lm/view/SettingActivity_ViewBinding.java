/*
 * Connects SettingActivity's injected fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument one
 * looks each id up under the given view and casts it to the field's type. unbind nulls every field
 * once.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup requires the view, so a missing id or a wrong type fails at bind time; the
    // quoted field name is only used in that error text.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.hyxx_rl = Utils.findRequiredViewAsType(source, R.id.hyxx_rl, "field 'hyxx_rl'", RelativeLayout.class);
    target.yssm_rl = Utils.findRequiredViewAsType(source, R.id.yssm_rl, "field 'yssm_rl'", RelativeLayout.class);
    target.clear_rl = Utils.findRequiredViewAsType(source, R.id.clear_rl, "field 'clear_rl'", RelativeLayout.class);
    target.qiehuan_rl = Utils.findRequiredViewAsType(source, R.id.qiehuan_rl, "field 'qiehuan_rl'", RelativeLayout.class);
    target.xgmm_rl = Utils.findRequiredViewAsType(source, R.id.xgmm_rl, "field 'xgmm_rl'", RelativeLayout.class);
    target.zx_rl = Utils.findRequiredViewAsType(source, R.id.zx_rl, "field 'zx_rl'", RelativeLayout.class);
    target.set_tv = Utils.findRequiredViewAsType(source, R.id.set_tv, "field 'set_tv'", TextView.class);
    target.gxts_sw = Utils.findRequiredViewAsType(source, R.id.gxts_sw, "field 'gxts_sw'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws; nulling the fields
    // afterwards lets the activity's views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.hyxx_rl = null;
    target.yssm_rl = null;
    target.clear_rl = null;
    target.qiehuan_rl = null;
    target.xgmm_rl = null;
    target.zx_rl = null;
    target.set_tv = null;
    target.gxts_sw = null;
  }
}
