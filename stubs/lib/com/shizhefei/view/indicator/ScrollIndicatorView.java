// Stand-in for ViewPagerIndicator (shizhefei): com.shizhefei.view.indicator.ScrollIndicatorView
// (only the members the app calls).
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs that scrolls sideways when it is wider than the screen and spreads out when it is
 * narrower. The selected tab is styled by the transition listener and underlined by the scroll
 * bar; tapping a tab shows its page. {@link IndicatorViewPager} ties it to a ViewPager.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ColorBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener transitionListener) {
        this.transitionListener = transitionListener;
        setCurrentItem(currentItem);
    }

    public ColorBar getScrollBar() {
        return scrollBar;
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            transition(i, i == item ? 1 : 0);
        }
        final View tab = tabs.getChildAt(item);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
                }
            });
        }
        invalidate();
    }

    /** Rebuilds the tabs from the adapter; a tap on tab i shows page i of the pager. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final ViewPager viewPager) {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            old.add(tabs.getChildAt(i));
        }
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, i < old.size() ? old.get(i) : null, tabs);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            LinearLayout.LayoutParams tabParams = params instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) params
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabParams.weight = 1;
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabs.addView(tab, tabParams);
        }
    }

    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        if (offset > 0 && position + 1 < tabs.getChildCount()) {
            transition(position, 1 - offset);
            transition(position + 1, offset);
        }
        invalidate();
    }

    private void transition(int position, float selectPercent) {
        if (transitionListener != null) {
            transitionListener.onTransition(tabs.getChildAt(position), position, selectPercent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(scrollPosition);
        if (scrollBar == null || tab == null) {
            return;
        }
        float center = tabs.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        int width = tab.getWidth();
        View next = tabs.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            center += ((next.getLeft() + next.getWidth() / 2f) - (tab.getLeft() + tab.getWidth() / 2f)) * scrollOffset;
            width += (int) ((next.getWidth() - width) * scrollOffset);
        }
        scrollBar.draw(canvas, center, width, getHeight() - getPaddingBottom());
    }
}
