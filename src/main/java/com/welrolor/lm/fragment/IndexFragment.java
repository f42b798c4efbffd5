/*
 * Builds the home screen's tab strip: a scrolling indicator linked to a ViewPager whose pages are
 * one PagesFragment per category. Categories reach setCategory first from a JSON copy kept in
 * ACache, read in initUI, and then from IndexPresenter after initData asks for them. Each call
 * rebuilds the title and page lists that MyAdapter reads by position. Two image buttons open a
 * photo picker limited to one photo, and onActivityResult hands the chosen paths to the page on
 * screen. The category cache is rewritten only by a fragment whose initUI ran while a 72-hour
 * marker key was absent.
 */
package com.welrolor.lm.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.welrolor.lm.R;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.IndexPresenter;
import com.welrolor.lm.contract.IndexView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.utils.ACache;
import com.welrolor.lm.utils.DensityUtil;
import com.welrolor.lm.view.SearchActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class IndexFragment extends SuperFragment<IndexPresenter> implements IndexView {

    @BindView(R.id.tabs)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.viewpager_main)
    ViewPager viewPager;
    @BindView(R.id.dearch_rl)
    RelativeLayout dearch_rl;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;

    /**
     * Built once in initUI and attached again by setCategory; it reads titles and fragments
     * directly, so those lists must be refilled before the adapter is set again.
     */
    MyAdapter adapter;


    /**
     * True only if initUI found no isNeedUpdateCache1 marker, and then setCategory writes the
     * category JSON for the rest of this fragment's life. The marker is stored for 72 * 3600 =
     * 259200 seconds, so a fragment created within those three days finds it and leaves the stored
     * list alone.
     */
    private boolean isNeedUpdateCache;
    ///缓存
    private ACache mCache;

    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Matched in onActivityResult to tell a picker result from any other result.
     */
    private static final int REQUEST_CAMERA_CODE = 10;


    @Override
    protected IndexPresenter createPresenter() {
        mPresenter = new IndexPresenter(this);
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    private IndicatorViewPager indicatorViewPager;
    /**
     * Parallel lists: titles entry i labels tab i and fragments entry i is its page. setCategory
     * clears and refills both in one loop, so their sizes stay equal.
     */
    private List<PagesFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void initUI() {
        // mCache must be set here before getCache and before any setCategory call, because both
        // use it.
        mCache = ACache.get(WelroLor.getAppContext());
        if (null != mCache.getAsString("isNeedUpdateCache1")) {
            isNeedUpdateCache = false;
        } else {
            isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache1", "isNeedUpdateCache1", 72 * 3600);
        }


        // 设置标签文字的颜色和大小
        scrollIndicatorView
                .setOnTransitionListener(new OnTransitionTextListener()
                        .setColor(0xff333333, 0xff333333)
                        .setSize(22.5f, 15)
                );// 颜色渐变

        // A 3dp-high bar marks the selected tab, and its width is then set to 30dp.
        ColorBar colorBar = new ColorBar(getContext(), 0xFFFFEB48, DensityUtil.dipToPix(getContext(), 3));
        colorBar.setWidth(DensityUtil.dipToPix(getContext(), 30));
        scrollIndicatorView.setScrollBar(colorBar);


        // Keeps one page on each side of the current one alive, so moving to a neighbouring tab
        // does not recreate its page.
        viewPager.setOffscreenPageLimit(1);
        // Links the tab strip and the pager, so tapping a tab or swiping a page keeps the two in
        // step.
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        adapter = new MyAdapter(getChildFragmentManager());
        indicatorViewPager
                .setAdapter(adapter);

        // Shows cached tabs at once, before the presenter's reply; with no cache the strip stays
        // empty until setCategory runs.
        getCache();


    }

    /**
     * Reads the list that setCategory stored as JSON and shows it only if it parses to at least
     * one category; a missing key or an empty list leaves the tabs untouched.
     */
    private void getCache() {
        String indexCateCache = mCache.getAsString("indexCategory");
        if (null != indexCateCache) {
            Gson gson = new Gson();
            List<Category> dataList = gson
                    .fromJson(indexCateCache, new TypeToken<List<Category>>() {
                    }.getType());
            if (dataList != null && dataList.size() > 0) {
                setCategory(dataList);
            }
        }
    }


    @Override
    protected void initData() {
        // The fresh categories come back through setCategory; showLoad is called with an empty
        // message while the request runs.
        mPresenter.getCategory();
        showLoad("");
    }

    @Override
    protected void initListener() {
        dearch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(SearchActivity.class);
            }
        });

        // Both image buttons run the same flow. On Android M and later, without read access a tap
        // only requests storage permission with request code 1 and does not open the picker. Once
        // access is granted, or below M, the tap opens the picker for a single photo with the
        // camera hidden.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(false); // 是否显示拍照
                        intent.setMaxTotal(1); // 最多选择照片数量
                        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }
                } else {
                    //选择图片库
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(false); // 是否显示拍照
                    intent.setMaxTotal(1); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });

        // Same flow as the other image button; the picked photo also reaches the current page
        // through onActivityResult.
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(false); // 是否显示拍照
                        intent.setMaxTotal(1); // 最多选择照片数量
                        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }
                } else {
                    //选择图片库
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(false); // 是否显示拍照
                    intent.setMaxTotal(1); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });
    }

    /**
     * Replaces all tabs with one per category, in list order, and selects the first without
     * animation. categories must be non-null because the loop reads its size, and an empty list
     * leaves no tabs. initUI must have run first for mCache and indicatorViewPager. Example:
     * categories A and B with ids 3 and 7 give tabs A and B, with pages for ids 3 and 7, and A is
     * shown.
     */
    @Override
    public void setCategory(List<Category> categories) {
        // An empty result is never written, so an earlier non-empty copy survives an empty fetch.
        if (isNeedUpdateCache && categories != null && categories.size() > 0) {
            mCache.put("indexCategory", new Gson().toJson(categories));
        }
        titles.clear();
        fragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            titles.add(categories.get(i).getName());
            fragments.add(PagesFragment.newInstance(Integer.valueOf(categories.get(i).getId()), categories.get(i).getName()));
        }
        // Setting the adapter again makes the indicator and pager reread the refilled lists;
        // because getItemPosition returns POSITION_NONE, the old page fragments are not kept.
        indicatorViewPager.setAdapter(adapter);
        //设置当前界面
        indicatorViewPager.setCurrentItem(0, false);
    }


    /**
     * Feeds IndicatorViewPager from the outer titles and fragments lists, matching tabs and pages
     * by position.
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
            // Reuses the tab view the indicator passes back and inflates tab_top only when none is
            // given; the root of that layout is cast to TextView.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            // Width is 1.4 times the measured text plus 8dp. Example: text whose bounds end at
            // 100px gives 140px plus dipToPix(8), so 156px where 8dp is 16px.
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


        /**
         * Returns the right edge of the drawn text (left offset plus width) in pixels, measured
         * with the view's current paint, or 0 for a null view.
         */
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is handled; a cancelled pick or another request code
        // does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA_CODE) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            //上传图片
            PagesFragment fragment = (PagesFragment) adapter.getCurrentFragment();
            fragment.setImgListAndgetToken(list);
        }

    }
}
