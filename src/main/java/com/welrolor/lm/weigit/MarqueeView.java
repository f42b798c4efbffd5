/*
 * A ViewFlipper that builds one horizontal row per Marquee item and cycles the rows every 3 s with
 * a 500 ms upward slide. Call setImage before startWithList, because rows read showImage only
 * while they are built. The click listener is looked up on each click, so it can be set at any
 * time. Each startWithList call replaces the previous rows.
 */
package com.welrolor.lm.weigit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrolor.lm.utils.DensityUtil;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

/**
 * 竖向滚动的跑马灯 每条: (头像) 标题 时间 每 3 秒向上换一条
 */
public class MarqueeView extends ViewFlipper {

    private boolean showImage;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * position is the item's index in the list given to startWithList; the view passed is that
         * row's title TextView.
         */
        void onItemClick(int position, View textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Offsets are fractions of the view's own height. The new row enters from one height
        // below, and the old row leaves to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * @param showImage 每条前面是否显示头像
     */
    public void setImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<Marquee> marquees) {
        // Stopping and clearing first lets a repeat call replace the rows instead of adding to
        // them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < marquees.size(); i++) {
            Marquee marquee = marquees.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            if (showImage) {
                ImageView imageView = new ImageView(getContext());
                // A 20 dp square avatar with a 6 dp gap before the title.
                int size = DensityUtil.dipToPix(getContext(), 20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = DensityUtil.dipToPix(getContext(), 6);
                item.addView(imageView, lp);
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), marquee.getImgUrl(), imageView);
            }
            final TextView titleTv = new TextView(getContext());
            titleTv.setSingleLine();
            titleTv.setTextColor(Color.parseColor("#333333"));
            titleTv.setText(marquee.getTitle());
            item.addView(titleTv);
            TextView timeTv = new TextView(getContext());
            timeTv.setTextColor(Color.parseColor("#999999"));
            timeTv.setPadding(DensityUtil.dipToPix(getContext(), 8), 0, 0, 0);
            timeTv.setText(marquee.getTime());
            item.addView(timeTv);
            // Copied into a final local, so each row's listener reports its own index.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each click, so rows built before setOnItemClickListener still
                    // report.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, titleTv);
                    }
                }
            });
            addView(item);
        }
        // With one row or none, nothing flips and the single row simply stays shown.
        if (marquees.size() > 1) {
            startFlipping();
        }
    }
}
