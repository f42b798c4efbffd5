/*
 * Butter Knife binding that fills AdminActivity's eleven view fields from the layout and nulls
 * them all again in unbind. Some field names differ from their resource ids, so allRl is read from
 * all_rl and zqBut from zq_but; the quoted strings name the field for error messages. The
 * one-argument constructor searches the window's decor view. Each lookup throws if the id is
 * missing or the view is not of the expected class.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class AdminActivity_ViewBinding implements Unbinder {
    private AdminActivity target;

    public AdminActivity_ViewBinding(AdminActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdminActivity_ViewBinding(AdminActivity target, View source) {
        this.target = target;

        target.allRl = Utils.findRequiredViewAsType(source, R.id.all_rl, "field 'allRl'", RelativeLayout.class);
        target.xn_rl = Utils.findRequiredViewAsType(source, R.id.xn_rl, "field 'xn_rl'", RelativeLayout.class);
        target.kt_rl = Utils.findRequiredViewAsType(source, R.id.kt_rl, "field 'kt_rl'", RelativeLayout.class);
        target.nums_et = Utils.findRequiredViewAsType(source, R.id.nums_et, "field 'nums_et'", EditText.class);
        target.zjlll = Utils.findRequiredViewAsType(source, R.id.zjlll, "field 'zjlll'", Button.class);
        target.zjrd = Utils.findRequiredViewAsType(source, R.id.zjrd, "field 'zjrd'", Button.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.zqBut = Utils.findRequiredViewAsType(source, R.id.zq_but, "field 'zqBut'", Button.class);
        target.xcurl_et = Utils.findRequiredViewAsType(source, R.id.xcurl_et, "field 'xcurl_et'", EditText.class);
        target.goods_et = Utils.findRequiredViewAsType(source, R.id.goods_et, "field 'goods_et'", EditText.class);
        target.sdid_et = Utils.findRequiredViewAsType(source, R.id.sdid_et, "field 'sdid_et'", EditText.class);
    }

    @Override
    public void unbind() {
        AdminActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target before nulling the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allRl = null;
        target.xn_rl = null;
        target.kt_rl = null;
        target.nums_et = null;
        target.zjlll = null;
        target.zjrd = null;
        target.back_iv = null;
        target.zqBut = null;
        target.xcurl_et = null;
        target.goods_et = null;
        target.sdid_et = null;
    }
}
