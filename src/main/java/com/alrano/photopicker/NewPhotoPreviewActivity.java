/*
 * Shows a full-screen, swipeable gallery of the image paths or URLs passed in the EXTRA_PHOTOS
 * list, starting at the page given by EXTRA_CURRENT_ITEM. onCreate reads the extras and hands the
 * shared paths list to PreviewAdapter. It keeps the position label in step through showIndex,
 * which runs once at start and again on each page change. Tapping any image closes the screen.
 */
package com.alrano.photopicker;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrolor.lm.R;

import java.util.ArrayList;

/**
 * 全屏看图 图片 (网址或本地路径) 来自 PhotoPreviewIntent2 的 "extra_photos"
 * 从 "extra_current_item" 开始 左右滑动切换 点图片关闭
 */
public class NewPhotoPreviewActivity extends AppCompatActivity {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    /**
     * Shared by showIndex and PreviewAdapter. It is never null after onCreate, so a missing extra
     * gives an empty pager instead of a crash.
     */
    private ArrayList<String> paths;
    private TextView index_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_preview);
        paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        index_tv = findViewById(R.id.photo_index_tv);
        ViewPager viewPager = findViewById(R.id.photo_vp);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps the requested page into range. Reading getCurrentItem back keeps the
        // label right: with 3 paths and current 7, the pager lands on page 2 and the label reads
        // "3/3". Passing false skips the scroll animation.
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        viewPager.setCurrentItem(current, false);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 0 of 4 reads "1/4". An empty list shows an empty
        // label.
        index_tv.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns, so an identity
            // check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for every page. Glide loads the string whether it is a URL or a
            // local path.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(NewPhotoPreviewActivity.this).load(paths.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager drops do not pile up
            // in the container.
            container.removeView((View) object);
        }
    }
}
