/*
 * Converts dp to pixels using the screen density.
 */
package com.welrolor.lm.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dipToPix(Context context, int dip) {
        return dip2px(context, dip);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, which gives
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
