/*
 * Shows one goods record. initUI reads the goods id from the launching intent, builds a header
 * holding the banner and text fields, and asks the presenter for data. The presenter later calls
 * setGoods, which fills the shared image list, the header and the banner. That list feeds the list
 * adapter, the page counter and the long-image builder, and the click handlers read goods, so they
 * depend on setGoods having run. The long-image button draws the list images into one tall bitmap
 * on a computation thread and saves it on the main thread; onDestroy disposes that work.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.LruCache;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrano.photopicker.intent.PhotoPreviewIntent2;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsImageAdapter;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.GoodsPresenter;
import com.welrolor.lm.contract.GoodsView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.ImgDonwloads;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends SuperActivity<GoodsPresenter> implements GoodsView {

    /**
     * 轮播
     */
    MZBannerView mzBanner;
    /**
     * 列表
     */
    ListView img_lv;
    /**
     * 返回
     */
    ImageView back_iv;
    /**
     * 收藏
     */
    ImageView sc_iv;
    /**
     * 分享
     */
    RelativeLayout fenxiang_rl;
    /**
     * 商家
     */
    RelativeLayout shangjai_rl;
    /**
     * 长图
     */
    RelativeLayout changtu_rl;


    private GoodsImageAdapter goodsImageAdapter;
    /**
     * Read from intent extra "0" in initUI, falling back to 0 when the extra is absent; passed to
     * getData, gz and the share screen.
     */
    private Long goodsId;
    /**
     * Filled by setGoods; the banner, image and shop click handlers read it.
     */
    Goods goods;

    /**
     * 商品标题
     */
    private TextView goods_title;
    /**
     * 商品id
     */
    private TextView goodsid_tv;
    /**
     * 轮播图片数
     */
    private TextView mzBanner_count_tv;
    /**
     * 商品热度
     */
    private TextView rd_tv;
    /**
     * 商品价格
     */
    private TextView price_tv;
    /**
     * Inflated in initUI and added above the list items; it holds the banner and the text fields.
     */
    private View headView;

    /**
     * 轮播集合
     */
    private List<String> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void afterCreate() {

    }

    /**
     * Order matters: the header is attached with addHeaderView before setGoods calls setAdapter,
     * and the adapter is built over the same list object that setGoods later refills, so it sees
     * new images without being rebuilt.
     */
    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        // The extra key is the string "0"; a missing extra gives 0, which is still sent to
        // getData.
        goodsId = getIntent().getLongExtra("0", 0);
        headView = View.inflate(mContext, R.layout.head_goods_info, null);

        headView.findViewById(R.id.back_iv);
        headView.findViewById(R.id.sc_iv);
        goodsid_tv = headView.findViewById(R.id.goodsid_tv);
        mzBanner = headView.findViewById(R.id.mzBanner);
        // The built-in dots are hidden; mzBanner_count_tv shows the position as "n/total" instead.
        mzBanner.setIndicatorVisible(false);
        mzBanner_count_tv = headView.findViewById(R.id.mzBanner_count_tv);
        goods_title = headView.findViewById(R.id.goods_title);
        price_tv = headView.findViewById(R.id.price_tv);
        rd_tv = headView.findViewById(R.id.rd_tv);

        list = new ArrayList<>();
        img_lv.addHeaderView(headView);
        goodsImageAdapter = new GoodsImageAdapter(mContext, list, R.layout.item_goods_img);
        // The share row is shown here only for the channel equal to Constant.channel_no_hide;
        // checkVersion can also show it.
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            fenxiang_rl.setVisibility(View.VISIBLE);
        }

        mPresenter.checkVersion();
        mPresenter.getData(goodsId);
        // The loading indicator stays until setGoods calls dismissLoad.
        showLoad("");
    }

    /**
     * mzBanner and goodsImageAdapter are assigned in initUI, so this must run after it.
     */
    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sc_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user reaches mPresenter.gz; others get a toast and the login
                // screen.
                if (MemberUtils.isLogin()) {
                    mPresenter.gz(goodsId);
                } else {
                    TToast("请先登录...");
                    goTo(LoginActivity.class);
                }
            }
        });

        fenxiang_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(ShareGoodsActivity.class, goodsId);
            }
        });
        shangjai_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods is set only by setGoods, so a tap before it has come opens nothing.
                if (goods == null) {
                    return;
                }
                goTo(ShopInfoActivity.class, goods.getUserId());
            }
        });
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Previews all goods images, starting at the tapped banner page; it uses request
                // code 1, as the list image callback does.
                PhotoPreviewIntent2 intent = new PhotoPreviewIntent2(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(goods.getGoodsImgs());
                startActivityForResult(intent, 1);
            }
        });
        mzBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first page shows "1/n"; n is the shared list's
                // size, which setGoods fills with the same images as the banner.
                mzBanner_count_tv.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter passes back the URL of the tapped image.
        goodsImageAdapter.setCallBack(new GoodsImageAdapter.callBack() {
            @Override
            public void view(String url) {
                PhotoPreviewIntent2 intent = new PhotoPreviewIntent2(mContext);
                // The preview opens at the image that was tapped.
                intent.setCurrentItem(goods.getGoodsImgs().indexOf(url));
                intent.setPhotoPaths(goods.getGoodsImgs());
                startActivityForResult(intent, 1);
            }
        });

        changtu_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android M and later, storage permission must be granted first; when it is
                // missing, this tap only requests it and saves nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    // Indeterminate dialog; both result handlers below dismiss it.
                    mSaveDialog = ProgressDialog.show(GoodsInfoActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
                    mSaveDialog.show();
                    // defer builds the source on each subscription, so shotListView runs on the
                    // computation thread chosen by subscribeOn, keeping its blocking downloads off
                    // the main thread.
                    mDisposable = Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
                        @Override
                        public ObservableSource<? extends Bitmap> call() throws Exception {
                            return new ObservableSource<Bitmap>() {
                                @Override
                                public void subscribe(Observer<? super Bitmap> observer) {
                                    Bitmap bitmap = shotListView(img_lv);
                                    // No picture (no images, a failed download, no memory) is
                                    // an error, not an item.
                                    if (bitmap == null) {
                                        observer.onError(new IllegalStateException("长图生成失败"));
                                        return;
                                    }
                                    observer.onNext(bitmap);
                                }
                            };
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // observeOn moves saving, the toast and the dismiss onto the main
                            // thread.
                            ImgDonwloads.saveFile(mContext, bitmap, "");
                            TToast("图片保存成功");
                            mSaveDialog.dismiss();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TToast("图片保存失败");
                            mSaveDialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Presenter callback that shows the share row whatever the channel check in initUI decided.
     */
    @Override
    public void checkVersion() {
        fenxiang_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early once the activity is destroyed, so a late result does not touch the screen.
     * Clearing the list before adding means a reload replaces the images instead of appending to
     * them.
     */
    @Override
    public void setGoods(Goods goods) {
        if (isDestroyed()) {
            return;
        }
        this.goods = goods;
        dismissLoad();
        list.clear();
        list.addAll(goods.getGoodsImgs());
        // Setting the adapter here, after addHeaderView in initUI, keeps the header above the
        // images.
        img_lv.setAdapter(goodsImageAdapter);
        goodsImageAdapter.notifyDataSetChanged();
        goods_title.setText(goods.getDesc());
        goodsid_tv.setText("商品编号: " + goods.getId());
        rd_tv.setText("热度 " + goods.getViewed());
        // An empty price leaves price_tv with whatever text it already had.
        if (!StringUtils.isEmpty(goods.getPrice())) {
            price_tv.setText(goods.getPrice());
        }
        // The icon follows isFollow on each load, so the reload from setSucc refreshes it.
        if (goods.isFollow()) {
            sc_iv.setBackgroundResource(R.drawable.collected);
        } else {
            sc_iv.setBackgroundResource(R.drawable.collect);
        }
        mzBanner.setPages(goods.getGoodsImgs(), new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        if (goods != null) {
            // Autoplay starts and the counter is set to "1/n" only when there is at least one
            // image; with none, the counter keeps its earlier text.
            if (goods.getGoodsImgs().size() >= 1) {
                mzBanner.start();
                mzBanner_count_tv.setText(1 + "/" + goods.getGoodsImgs().size());
            }
        }

    }

    /**
     * Any success message triggers a full reload through getData, which ends in setGoods again.
     */
    @Override
    public void setSucc(String msg) {
        mPresenter.getData(goodsId);
    }

    @Override
    protected GoodsPresenter createPresenter() {
        mPresenter = new GoodsPresenter(this);
        return mPresenter;
    }

    @Override
    protected View getStatusBar() {
        return null;
    }

    /**
     * 图片轮播
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Set in createView and used by onBind, so each holder serves a single page view.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_goods, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // Loads the page's URL into the view kept from createView, using the application
            // context rather than the passed one.
            ImageLoadUtil.setRoundImage(WelroLor.getAppContext(), data, 0, mImageView);
        }
    }

    /**
     * Subscription for the long-image save; disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Save progress dialog, created on each save tap.
     */
    private ProgressDialog mSaveDialog;

    /**
     * 截图
     *
     * @param listView
     * @return 截取后的图片
     */
    private Bitmap shotListView(ListView listView) {
        // Stacks the adapter's images top to bottom at one fixed item size; the header is not
        // drawn. Returns null when the view is null or any step throws, including running out of
        // memory, and the caller reports null as an error.
        if (listView == null) {
            return null;
        }
        try {
            Bitmap bigBitmap = null;
            if (goodsImageAdapter != null) {
                int size = goodsImageAdapter.getCount();
                int height = 0;
                Paint paint = new Paint();
                // The limit is an eighth of the max heap in KB, but LruCache counts each entry as
                // 1 because sizeOf is not overridden. With 256 MB max memory the limit is 32768
                // entries, far more than a goods list holds.
                int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
                LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
                // Holds each image's top offset in the final bitmap.
                SparseIntArray itemHeights = new SparseIntArray(size);

                // Get the heights of the list items.
                View itemView = getLayoutInflater().inflate(R.layout.item_goods_img, listView, false);
                // One item layout is measured at the list's width with unbounded height, and that
                // single size is used for every image.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());

                for (int i = 0; i < size; i++) {

                    Bitmap bitmap = null;
                    // Glide's get() blocks until the file is downloaded, which is why this runs
                    // off the main thread.
                    File imgFile = Glide.with(mContext).load(list.get(i))
                            .downloadOnly(itemView.getMeasuredWidth(), itemView.getMeasuredHeight())
                            .get();
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                    // Each image is stretched into a white, item-sized RGB_565 bitmap, and the
                    // decoded original is then recycled before the next download.
                    Bitmap bmp = Bitmap.createBitmap(itemView.getMeasuredWidth(),
                            itemView.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, null, new RectF(0, 0, itemView.getMeasuredWidth(),
                            itemView.getMeasuredHeight()), paint);
                    bitmap.recycle();
                    bitmap = bmp;
                    bitmapCache.put(String.valueOf(i), bitmap);
                    // Offsets accumulate: with an item height of 600, images 0, 1 and 2 sit at 0,
                    // 600 and 1200, and height ends at 1800.
                    itemHeights.put(i, height);
                    height += itemView.getMeasuredHeight();
                }

                // Uses the list's measured width; each tile's width was measured from the same
                // list width.
                bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), height, Bitmap.Config.RGB_565);
                Canvas bigCanvas = new Canvas(bigBitmap);
                bigCanvas.drawColor(Color.WHITE);

                for (int j = 0; j < size; j++) {
                    Bitmap bitmap = bitmapCache.get(String.valueOf(j));
                    bigCanvas.drawBitmap(bitmap, 0f, itemHeights.get(j), paint);
                    // Each tile is recycled once copied, so only bigBitmap stays alive.
                    bitmap.recycle();
                }
            }
            return bigBitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps the pending save handlers from running after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mSaveDialog = null;
    }
}
