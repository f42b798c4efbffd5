/*
 * Finds the four view fields of RuheDaliActivity by id under a root view and writes them into the
 * activity. unbind nulls those fields and forgets the activity, so a second call throws.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class RuheDaliActivity_ViewBinding implements Unbinder {
  private RuheDaliActivity target;

  public RuheDaliActivity_ViewBinding(RuheDaliActivity target) {
    // Uses the decor view as the root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RuheDaliActivity_ViewBinding(RuheDaliActivity target, View source) {
    this.target = target;

    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // The layout id is webView while the field is webview. The error message quotes the field
    // name, not the id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    RuheDaliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_tv = null;
    target.title_tv = null;
    target.back_iv = null;
    target.webview = null;
  }
}
