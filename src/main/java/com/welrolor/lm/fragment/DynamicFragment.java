/*
 * Hosts five child fragments in a ViewPager under a scrolling tab strip, with a search bar that
 * opens the search screen. The fragments list and the titles list are filled in the same order, so
 * index i of each describes the same tab. MyAdapter reads both lists by position. The page-change
 * listener swaps between a dark look for page 1 and a light look for every other page. The
 * DynamicView callbacks are empty here, so the presenter's results are not used by this fragment.
 */
package com.welrolor.lm.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.welrolor.lm.R;
import com.welrolor.lm.base.BaseFragment;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.DynamicPresenter;
import com.welrolor.lm.contract.DynamicView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.listener.MyOnTransitionTextListener;
import com.welrolor.lm.utils.DensityUtil;
import com.welrolor.lm.view.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends SuperFragment<DynamicPresenter> implements DynamicView {
    ScrollIndicatorView scrollIndicatorView;
    ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    RelativeLayout sousuo_rl;
    LinearLayout dt_view;
    /**
     * Tab text sizes for the tab being left (13) and the selected tab (18), shared by every
     * transition listener set below.
     */
    private float unSelectSize = 13f;
    private float selectSize = 18f;

    MyAdapter adapter;

    @Override
    protected DynamicPresenter createPresenter() {
        mPresenter = new DynamicPresenter(this);
        return mPresenter;
    }

    @Override
    public void initUI() {
        fragments.add(new DTFragment());
        fragments.add(new HotListragment());
        fragments.add(new JXFragment());
        fragments.add(new GZFragment());
        fragments.add(new FSFragment());

        titles.add("动态");
        titles.add("热度");
        titles.add("精选商家");
        titles.add("关注");
        titles.add("粉丝");
        // Starts with the light colours, matching page 0, which is shown first.
        scrollIndicatorView.setOnTransitionListener(new MyOnTransitionTextListener().setColor(0xFF333333, 0xCC222222).setSize(selectSize, unSelectSize));
        ColorBar colorBar = new ColorBar(getContext(), 0xFFFFEB48, DensityUtil.dipToPix(getContext(), 3));
        colorBar.setWidth(DensityUtil.dipToPix(getContext(), 30));
        scrollIndicatorView.setScrollBar(colorBar);

        // With five pages, a limit of 5 keeps all four pages that are not shown alive, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        adapter = new MyAdapter(getChildFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 (the second title) hides the search bar and switches to a dark background
                // with white and grey tab text. Any other page restores the light look. A new
                // listener is set each time, because the colours are fixed when it is built.
                if (position == 1) {
                    sousuo_rl.setVisibility(View.GONE);
                    dt_view.setBackgroundColor(Color.parseColor("#303031"));
                    scrollIndicatorView.setOnTransitionListener(new MyOnTransitionTextListener().setColor(Color.WHITE, 0xFF999999).setSize(selectSize, unSelectSize));
                } else {
                    sousuo_rl.setVisibility(View.VISIBLE);
                    dt_view.setBackgroundColor(Color.WHITE);
                    scrollIndicatorView.setOnTransitionListener(new MyOnTransitionTextListener().setColor(0xFF333333, 0xCC222222).setSize(selectSize, unSelectSize));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
        sousuo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(SearchActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void checkVersion() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }


    @Override
    public void setGoods(List<Goods> goodsList) {
    }

    @Override
    public void setGoodsMore(List<Goods> goodsMore) {
    }

    /**
     * Turns the two parallel lists into tabs and pages, so both lists must keep the same length.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            // Width is the measured text width times 1.3 plus 5dp of padding. For example, 40px of
            // text gives 52px plus 5dp.
            int width = (int) (getTextWidth(textView) * 1.3f) + DensityUtil.dipToPix(getContext(), 5);
            textView.setWidth(width);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so the pages are rebuilt rather than reused.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Gives the right edge of the drawn text, so any left bearing is counted in the width.
            return bounds.left + bounds.width();
        }
    }
}
