// Stand-in for ViewPagerIndicator (shizhefei): com.shizhefei.view.indicator.slidebar.ColorBar
// (only the members the app calls).
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The coloured bar under the selected tab of a ScrollIndicatorView: as wide as the tab unless a
 * width is set.
 */
public class ColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Draws the bar centred on centerX, standing on bottom; tabWidth is the tab's width. */
    public void draw(Canvas canvas, float centerX, int tabWidth, int bottom) {
        float half = (width > 0 ? width : tabWidth) / 2f;
        canvas.drawRect(centerX - half, bottom - height, centerX + half, bottom, paint);
    }
}
