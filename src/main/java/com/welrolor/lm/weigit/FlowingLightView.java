/*
 * Paints the view's background as a badge, then loops a soft white band across it. draw puts the
 * background in an offscreen layer and covers it with a gradient shifted by offset. The animator
 * started on attach moves offset from -1 to 2 view widths every 2500 ms and redraws on each step.
 * Detach cancels it, and onSizeChanged rebuilds the gradient.
 */
package com.welrolor.lm.weigit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等级徽章 (图由 setBackgroundResource 设置) 上面一道光从左到右循环扫过
 */
public class FlowingLightView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private ValueAnimator animator;
    /**
     * The band's shift in view widths; it is multiplied by getWidth in draw.
     */
    private float offset = -1f;

    public FlowingLightView(Context context) {
        this(context, null);
    }

    public FlowingLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 只在徽章已有的像素上画光
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时取徽章图的大小
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Transparent, 60% white, transparent along the line from the top-left corner to (w/2, h).
        // CLAMP keeps everything past both ends transparent.
        gradient = new LinearGradient(0, 0, w / 2f, h, new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach. With a width of 100 px the shift runs from -100
        // to 200 px.
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(2500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless repeat, so the view is no longer invalidated once detached.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer isolates the badge, so SRC_ATOP lights only the badge's own pixels and not
        // what lies beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.draw(canvas);
        // Null until the first onSizeChanged; until then only the plain badge is drawn.
        if (gradient != null) {
            matrix.setTranslate(offset * getWidth(), 0);
            gradient.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        canvas.restoreToCount(layer);
    }
}
