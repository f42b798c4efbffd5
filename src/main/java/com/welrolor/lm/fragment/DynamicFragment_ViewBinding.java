/*
 * Binds DynamicFragment's four view fields to views found by id in the inflated layout, and clears
 * them again on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind can run only once, because a second call finds target already null and throws.
 */
package com.welrolor.lm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.welrolor.lm.R;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewPager'", ViewPager.class);
        target.sousuo_rl = Utils.findRequiredViewAsType(source, R.id.sousuo_rl, "field 'sousuo_rl'", RelativeLayout.class);
        target.dt_view = Utils.findRequiredViewAsType(source, R.id.dt_view, "field 'dt_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of touching a
        // fragment whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollIndicatorView = null;
        target.viewPager = null;
        target.sousuo_rl = null;
        target.dt_view = null;
    }
}
