/*
 * Connects MyFragment's view fields to views in an inflated layout and later disconnects them. The
 * constructor fills each field by id from the source view, and unbind sets the same fields back to
 * null.
 */
package com.welrolor.lm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * findRequiredViewAsType looks the id up in source and casts the result; if a view is missing or
   * has the wrong type, it throws, and the quoted field name in the message shows which field
   * failed.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.gfxx_rl = Utils.findRequiredViewAsType(source, R.id.gfxx_rl, "field 'gfxx_rl'", RelativeLayout.class);
    target.wdxc_rl = Utils.findRequiredViewAsType(source, R.id.wdxc_rl, "field 'wdxc_rl'", RelativeLayout.class);
    target.sett_rl = Utils.findRequiredViewAsType(source, R.id.sett_rl, "field 'sett_rl'", RelativeLayout.class);
    target.sc_rl = Utils.findRequiredViewAsType(source, R.id.sc_rl, "field 'sc_rl'", RelativeLayout.class);
    target.wt_rl = Utils.findRequiredViewAsType(source, R.id.wt_rl, "field 'wt_rl'", RelativeLayout.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
    target.copy_but = Utils.findRequiredViewAsType(source, R.id.copy_but, "field 'copy_but'", LinearLayout.class);
    target.share_rl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'share_rl'", RelativeLayout.class);
    target.lx_rk = Utils.findRequiredViewAsType(source, R.id.lx_rk, "field 'lx_rk'", RelativeLayout.class);
    target.sqgh_rl = Utils.findRequiredViewAsType(source, R.id.sqgh_rl, "field 'sqgh_rl'", RelativeLayout.class);
    target.rm_rl = Utils.findRequiredViewAsType(source, R.id.rm_rl, "field 'rm_rl'", RelativeLayout.class);
    target.rhdl_rl = Utils.findRequiredViewAsType(source, R.id.rhdl_rl, "field 'rhdl_rl'", RelativeLayout.class);
    target.rl_me_concern = Utils.findRequiredViewAsType(source, R.id.rl_me_concern, "field 'rl_me_concern'", RelativeLayout.class);
    target.liulan_rl = Utils.findRequiredViewAsType(source, R.id.liulan_rl, "field 'liulan_rl'", RelativeLayout.class);
    target.zhuanfa_rl = Utils.findRequiredViewAsType(source, R.id.zhuanfa_rl, "field 'zhuanfa_rl'", RelativeLayout.class);
  }

  /**
   * Calling unbind a second time throws because target is already null.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding never holds the
    // fragment after this call.
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so using a field after
    // unbind gives a NullPointerException instead of touching a destroyed view.
    target.gfxx_rl = null;
    target.wdxc_rl = null;
    target.sett_rl = null;
    target.sc_rl = null;
    target.wt_rl = null;
    target.head_iv = null;
    target.name_tv = null;
    target.id_tv = null;
    target.copy_but = null;
    target.share_rl = null;
    target.lx_rk = null;
    target.sqgh_rl = null;
    target.rm_rl = null;
    target.rhdl_rl = null;
    target.rl_me_concern = null;
    target.liulan_rl = null;
    target.zhuanfa_rl = null;
  }
}
