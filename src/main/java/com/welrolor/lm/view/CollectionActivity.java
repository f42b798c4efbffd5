/*
 * Runs a screen with three tabs: my collections, browsing history and share records, each page a
 * fragment. The fragments and titles lists are filled in initUI and read by position through
 * MyAdapter, which builds both the tab label and the page. IndicatorViewPager ties the scrolling
 * tab strip to the ViewPager, and the intent extra keyed "0" picks the starting tab. The presenter
 * is created, but every view callback in this class is empty.
 */
package com.welrolor.lm.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.welrolor.lm.R;
import com.welrolor.lm.base.BaseFragment;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.CollectionPresenter;
import com.welrolor.lm.contract.CollectionView;
import com.welrolor.lm.fragment.BrowseFragment;
import com.welrolor.lm.fragment.CollectionFragment;
import com.welrolor.lm.fragment.ShareFragment;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.listener.MyOnTransitionTextListener;
import com.welrolor.lm.utils.DensityUtil;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends SuperActivity<CollectionPresenter> implements CollectionView {
    @BindView(R.id.back_iv)
    ImageView back_iv;


    @BindView(R.id.scrollIndicatorView_myCollection)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.collection_vp)
    ViewPager viewPager;

    /**
     * Links the tab strip and the pager, so the adapter is set through this object rather than on
     * the ViewPager directly.
     */
    private IndicatorViewPager indicatorViewPager;


    MyAdapter adapter;

    /**
     * Parallel to titles by index: getCount uses only fragments.size(), while getViewForTab calls
     * titles.get(position), so titles must hold at least as many entries.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void afterCreate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);

        // The starting tab index defaults to 0 (the collections tab); values 0 to 2 match the
        // three pages added below.
        int type = getIntent().getIntExtra("0", 0);

        // Selected tabs get opaque dark grey text and unselected ones the same grey at alpha 0xa6,
        // with both sizes set to 15.
        scrollIndicatorView.setOnTransitionListener(new MyOnTransitionTextListener()
                .setColor(0xff333333, 0xa6333333)
                .setSize(15, 15));

        int selectBarHeight = 3;
        int selectBarWidth = 30;
        // The selected-tab underline is a yellow bar, 3dp tall and 30dp wide, with both converted
        // to pixels for the current screen density.
        ColorBar colorBar = new ColorBar(getContext(), 0xffffeb48, DensityUtil.dipToPix(getContext(), selectBarHeight));
        colorBar.setWidth(DensityUtil.dipToPix(getContext(), selectBarWidth));
        scrollIndicatorView.setScrollBar(colorBar);
        viewPager.setOffscreenPageLimit(0);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);

        adapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);

        CollectionFragment collectionFragment = new CollectionFragment();
        BrowseFragment browseFragment = new BrowseFragment();
        ShareFragment shareFragment = new ShareFragment();

        titles.add("我的收藏");
        titles.add("浏览历史");
        titles.add("转发记录");

        // Clearing first makes fragments hold exactly these three pages, in the same order as the
        // titles.
        fragments.clear();
        fragments.add(collectionFragment);
        fragments.add(browseFragment);
        fragments.add(shareFragment);

        // The adapter is set again once both lists are filled; at the first setAdapter call both
        // lists were empty.
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(type, false);


    }


    @Override
    public void setGoods(List<Goods> goods) {

    }

    @Override
    public void succ() {

    }

    @Override
    public void checkVersion() {

    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setGoodsMore(List<Goods> goods) {

    }

    @Override
    protected CollectionPresenter createPresenter() {
        return (mPresenter = new CollectionPresenter(this));
    }


    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    /**
     * Supplies the tab views and page fragments from the outer fragments and titles lists.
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
            // A recycled tab view is reused; otherwise tab_top is inflated, and the cast below
            // requires its root to be a TextView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            // Example: text measuring 60px gives 84px, plus 8dp in pixels, as the tab width.
            float widthScale = 1.4f;
            int textWidth = (int) (widthScale * getTextWidth(textView));
            int padding = DensityUtil.dipToPix(getContext(), 8);
            textView.setWidth(textWidth + padding);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            return fragments.get(position);
        }

        /**
         * Measures the text's right edge (left offset plus width) with the view's own Paint, so
         * the text size set on the view counts; a null view gives 0.
         */
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.left + bounds.width();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
         * notified, instead of keeping the pages it already has.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
