/*
 * Builds a tab strip over a ViewPager with one JXPagesFragment per market, in the same way as the
 * home screen does for categories. Markets reach setMarket first from the JSON cached under
 * marketsStr, read in initUI, and then from JXPresenter after initData requests them. Each call
 * rebuilds the titles and fragments lists that MyAdapter reads. Cache writes depend on this
 * screen's own marker key, isNeedUpdateCache5, which is kept for 72 hours.
 */
package com.welrolor.lm.fragment;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.welrolor.lm.R;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.JXPresenter;
import com.welrolor.lm.contract.JXView;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.http.vo.Shop;
import com.welrolor.lm.listener.MyOnTransitionTextListener;
import com.welrolor.lm.utils.ACache;
import com.welrolor.lm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class JXFragment extends SuperFragment<JXPresenter> implements JXView {


    @BindView(R.id.tabs)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.viewpager_main)
    ViewPager viewPager;

    MyAdapter adapter;


    @Override
    public void initUI() {
        mCache = ACache.get(WelroLor.getAppContext());
        // This marker key differs from the ones the other screens use, so each screen's three-day
        // write window runs separately.
        if (null != mCache.getAsString("isNeedUpdateCache5")) {
            isNeedUpdateCache = false;
        } else {
            isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache5", "isNeedUpdateCache5", 72 * 3600);
        }


        // Selected and unselected tabs share one RGB value; the unselected colour only lowers the
        // alpha from FF to 73, and the text size drops from 15.6 to 13.
        scrollIndicatorView.setOnTransitionListener(new MyOnTransitionTextListener()
                .setColor(0xFF333333, 0x73333333)
                .setSize(15.6f, 13)
        );
        // The height of 8 is passed as given, with no dipToPix conversion.
        ColorBar colorBar = new ColorBar(getContext(), 0xFFFFFFFF, 8);
        scrollIndicatorView.setScrollBar(colorBar);


        viewPager.setOffscreenPageLimit(0);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        adapter = new MyAdapter(getChildFragmentManager());
        indicatorViewPager
                .setAdapter(adapter);

        // Shows cached markets before the network reply arrives.
        getCache();
    }

    /**
     * Parses the cached market JSON and shows it only if it holds at least one market.
     */
    private void getCache() {
        String marketsStrCache = mCache.getAsString("marketsStr");
        if (null != marketsStrCache) {
            Gson gson = new Gson();
            List<Market> dataList = gson
                    .fromJson(marketsStrCache, new TypeToken<List<Market>>() {
                    }.getType());
            if (dataList != null && dataList.size() > 0) {
                setMarket(dataList);
            }
        }
    }


    /**
     * Set once in initUI: it is true only when the marker was absent, and then setMarket rewrites
     * marketsStr for the rest of this fragment's life.
     */
    private boolean isNeedUpdateCache;
    ///缓存
    private ACache mCache;


    @Override
    protected void initData() {
        // The reply comes back through setMarket.
        mPresenter.getMarket();
        showLoad("");
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void setMarket(List<Market> markets) {
        if (isNeedUpdateCache && markets != null && markets.size() > 0) {
            mCache.put("marketsStr", new Gson().toJson(markets));
        }
        if (markets == null) {
            return;
        }
        titles.clear();
        fragments.clear();
        for (int i = 0; i < markets.size(); i++) {
            titles.add(markets.get(i).getName());
            fragments.add(JXPagesFragment.newInstance(Integer.valueOf(markets.get(i).getId()), markets.get(i).getName()));
        }
        // Setting the adapter again, with POSITION_NONE from getItemPosition, makes the pager
        // rebuild every page from the new lists.
        indicatorViewPager.setAdapter(adapter);
        //设置当前界面
        indicatorViewPager.setCurrentItem(0, false);
    }


    @Override
    public void setShop(List<Shop> shops) {

    }

    @Override
    public void setShopMore(List<Shop> shops) {

    }


    @Override
    protected JXPresenter createPresenter() {
        mPresenter = new JXPresenter(this);
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    private IndicatorViewPager indicatorViewPager;
    private List<JXPagesFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Tab i shows titles entry i and page i is fragments entry i.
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
            // Tab width is 1.4 times the text's right edge plus 8dp; for example, 50px of text
            // gives 70px plus the converted 8dp.
            textView.setWidth((int) (1.4f * getTextWidth(textView)) + DensityUtil.dipToPix(getContext(), 8));
            return convertView;

        }

        @Override
        public Fragment getFragmentForPage(int position) {

            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // 不复用缓存的页面，数据变化时全部重建
            return PagerAdapter.POSITION_NONE;
        }

        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bound = new Rect();
            String text = textView.getText().toString();
            TextPaint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bound);
            return bound.left + bound.width();
        }
    }


}
