/*
 * Binds ShopActivity's header views, contact and complaint rows, empty placeholder, tab indicator
 * with pager, search bars, back icon and follow button to views found by id. unbind sets them all
 * to null.
 */
package com.welrolor.lm.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.welrolor.lm.R;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which uses null to detect a second call.
   */
  private ShopActivity target;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not of the given class; the quoted
    // field name appears in the message.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.remk_tv = Utils.findRequiredViewAsType(source, R.id.remk_tv, "field 'remk_tv'", TextView.class);
    target.goods_tv = Utils.findRequiredViewAsType(source, R.id.goods_tv, "field 'goods_tv'", TextView.class);
    target.views_tv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'views_tv'", TextView.class);
    // The names do not match here: lxkf_rl reads rl_lxkf, and tousu_rl reads rl_tous.
    target.lxkf_rl = Utils.findRequiredViewAsType(source, R.id.rl_lxkf, "field 'lxkf_rl'", RelativeLayout.class);
    target.tousu_rl = Utils.findRequiredViewAsType(source, R.id.rl_tous, "field 'tousu_rl'", RelativeLayout.class);
    // Typed only as View, so any view type is accepted for this id.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorView, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.all_rl = Utils.findRequiredViewAsType(source, R.id.all_rl, "field 'all_rl'", RelativeLayout.class);
    target.sousuo_rl = Utils.findRequiredViewAsType(source, R.id.sousuo_rl, "field 'sousuo_rl'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.gz_but = Utils.findRequiredViewAsType(source, R.id.gz_but, "field 'gz_but'", Button.class);
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is set to null here, in the same order.
    target.head_iv = null;
    target.name_tv = null;
    target.remk_tv = null;
    target.goods_tv = null;
    target.views_tv = null;
    target.lxkf_rl = null;
    target.tousu_rl = null;
    target.empty_view = null;
    target.scrollIndicatorView = null;
    target.viewPager = null;
    target.all_rl = null;
    target.sousuo_rl = null;
    target.back = null;
    target.gz_but = null;
  }
}
