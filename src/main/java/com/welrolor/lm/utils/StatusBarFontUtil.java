/*
 * Switches to dark status bar icons by adding the light-status-bar flag to the decor view's
 * current flags.
 */
package com.welrolor.lm.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏字体颜色
 */
public class StatusBarFontUtil {

    /**
     * 浅色状态栏 深色图标和文字 (6.0 以上)
     */
    public static void setLightStatusBarColor(Activity activity) {
        // The flag exists only from API 23; older versions are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
