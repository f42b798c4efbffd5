/*
 * Butter Knife binding that fills AddXNSJActivity's seven view fields by resource id and clears
 * them on unbind. The one-argument constructor uses the window's decor view as the search root.
 * Each lookup throws if the view is missing or of the wrong type.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class AddXNSJActivity_ViewBinding implements Unbinder {
    private AddXNSJActivity target;

    public AddXNSJActivity_ViewBinding(AddXNSJActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddXNSJActivity_ViewBinding(AddXNSJActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.save_rl = Utils.findRequiredViewAsType(source, R.id.save_rl, "field 'save_rl'", RelativeLayout.class);
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
        target.sjmc_et = Utils.findRequiredViewAsType(source, R.id.sjmc_et, "field 'sjmc_et'", EditText.class);
        target.dlsj_et = Utils.findRequiredViewAsType(source, R.id.dlsj_et, "field 'dlsj_et'", EditText.class);
        target.ghzt_et = Utils.findRequiredViewAsType(source, R.id.ghzt_et, "field 'ghzt_et'", EditText.class);
        target.bzxx_et = Utils.findRequiredViewAsType(source, R.id.bzxx_et, "field 'bzxx_et'", EditText.class);
    }

    @Override
    public void unbind() {
        AddXNSJActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.save_rl = null;
        target.head_iv = null;
        target.sjmc_et = null;
        target.dlsj_et = null;
        target.ghzt_et = null;
        target.bzxx_et = null;

    }
}
