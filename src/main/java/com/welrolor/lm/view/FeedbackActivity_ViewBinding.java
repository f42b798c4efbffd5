/*
 * Binds FeedbackActivity's back icon, four text inputs, upload image and submit button to views
 * found by id, and clears them again on unbind.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing under source or the view has another type. The
    // quoted field name goes into that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.shangjia_et = Utils.findRequiredViewAsType(source, R.id.shangjia_et, "field 'shangjia_et'", EditText.class);
    target.desc_et = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'desc_et'", EditText.class);
    target.weixin_et = Utils.findRequiredViewAsType(source, R.id.weixin_et, "field 'weixin_et'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.upload_iv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
    target.submit_but = Utils.findRequiredViewAsType(source, R.id.submit_but, "field 'submit_but'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target gone, any repeated unbind throws above.
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.back_iv = null;
    target.shangjia_et = null;
    target.desc_et = null;
    target.weixin_et = null;
    target.phone_et = null;
    target.upload_iv = null;
    target.submit_but = null;
  }
}
