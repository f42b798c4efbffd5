/*
 * Binds ShareAppActivity's back icon and save button from its layout by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and a second unbind
 * throws IllegalStateException.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
    this.target = target;

    // The field is named backiv while its layout id is back_iv; the quoted text names the field
    // for error messages.
    target.backiv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backiv'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save_but, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    ShareAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backiv = null;
    target.save = null;
  }
}
