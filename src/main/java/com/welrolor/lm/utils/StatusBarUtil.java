/*
 * Status bar helpers: read the height from the system dimen, make the bar transparent with content
 * drawn beneath it, and pass light mode on to StatusBarFontUtil.
 */
package com.welrolor.lm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏 高度 透明 浅色模式
 */
public class StatusBarUtil {

    /**
     * 状态栏高度 px 取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 透明状态栏 内容延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor has no effect while the translucent flag is set, so the flag is
            // cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces the decor view flags rather than adding to them, which drops any
            // light-status-bar flag set earlier. Call StatusBarLightMode after this.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The color set next is drawn only while this flag is on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 状态栏深色图标和文字
     */
    public static void StatusBarLightMode(Activity activity) {
        StatusBarFontUtil.setLightStatusBarColor(activity);
    }
}
