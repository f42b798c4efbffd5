/*
 * Binds each annotated view field of UserInfoActivity to its view by id and clears those fields on
 * unbind. findRequiredViewAsType throws when a view is missing or has another type, so every id
 * here must exist in activity_user_info with a matching view class. Field names must match the
 * activity's field names, because they are assigned directly.
 */
package com.welrolor.lm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.nick_et = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nick_et'", EditText.class);
    target.qq_et = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'qq_et'", EditText.class);
    target.weixin_et = Utils.findRequiredViewAsType(source, R.id.weixin_et, "field 'weixin_et'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.zhanghao_tv = Utils.findRequiredViewAsType(source, R.id.zhanghao_tv, "field 'zhanghao_tv'", TextView.class);
    target.jianjie_et = Utils.findRequiredViewAsType(source, R.id.jianjie_et, "field 'jianjie_et'", EditText.class);
    target.update_tv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'update_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to its views once the bindings are
    // released; the fields must not be used after this.
    target.back_iv = null;
    target.head_iv = null;
    target.nick_et = null;
    target.qq_et = null;
    target.weixin_et = null;
    target.phone_et = null;
    target.zhanghao_tv = null;
    target.jianjie_et = null;
    target.update_tv = null;
  }
}
