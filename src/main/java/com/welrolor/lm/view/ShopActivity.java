/*
 * Shows one shop's page: a header with the seller's avatar, name, remark, counts, level badge and
 * follow button, above a two-tab pager of goods and image fragments. initUI reads the shop id from
 * the launching intent and paints any cached shop and category data first. It then asks
 * ShopPresenter for fresh data, and the presenter answers through the ShopView callbacks setShop,
 * setCategoory, setFollows and checkVersion. Responses are written back to ACache only when a
 * shared three-day marker had expired on entry. The category dialog and the search button share
 * typeId, so a filter picked in the dialog also scopes a later search.
 */
package com.welrolor.lm.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.welrolor.lm.R;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.BaseFragment;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.ShopPresenter;
import com.welrolor.lm.contract.ShopView;
import com.welrolor.lm.fragment.ShopGoodsFragment;
import com.welrolor.lm.fragment.ShopGoodsImageFragment;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.listener.MyOnTransitionTextListener;
import com.welrolor.lm.utils.ACache;
import com.welrolor.lm.utils.DensityUtil;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.EmptyView;
import com.welrolor.lm.weigit.FlowingLightView;
import com.welrolor.lm.weigit.dialog.CategoryDialog;
import com.welrolor.lm.weigit.dialog.ContactCopySuccessDialog;
import com.welrolor.lm.weigit.dialog.ContactShopDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 店铺
 */
public class ShopActivity extends SuperActivity<ShopPresenter> implements ShopView {
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.remk_tv)
    TextView remk_tv;

    @BindView(R.id.goods_tv)
    TextView goods_tv;

    @BindView(R.id.views_tv)
    TextView views_tv;

    @BindView(R.id.rl_lxkf)
    RelativeLayout lxkf_rl;
    @BindView(R.id.rl_tous)
    RelativeLayout tousu_rl;

    private RelativeLayout rhhz_rl;
    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.scrollIndicatorView)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Level badge, shown by setShop with a per-level background for level ids "2" through "10" and
     * hidden otherwise.
     */
    private FlowingLightView lv_iv;

    @BindView(R.id.all_rl)
    RelativeLayout all_rl;

    @BindView(R.id.sousuo_rl)
    RelativeLayout sousuo_rl;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.gz_but)
    Button gz_but;

    MyAdapter adapter;
    private IndicatorViewPager indicatorViewPager;

    private ShopGoodsFragment shopGoodsFragment;
    private ShopGoodsImageFragment shopGoodsImageFragment;

    /**
     * Category id of the current filter; 0 is the "all" entry that setCategoory prepends, and the
     * search button passes it on together with userId.
     */
    private int typeId = 0;
    CategoryDialog categoryDialog;
    /**
     * Backing list shared with categoryDialog; it is filled only by setCategoory, which creates
     * the dialog in the same call, and the all_rl handler relies on that.
     */
    private List<Category> categories = new ArrayList<>();

    /**
     * Parallel lists: titles[i] labels the tab whose page is fragments[i], and MyAdapter reads
     * both by the same position.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private Member member;

    /**
     * Shop owner's id taken from the launching intent; it keys the cache entries and every
     * presenter request except the refresh after a follow.
     */
    private Integer userId;

    private ACache mCache;
    /**
     * True only when the shared marker key was absent at startup; gates writing fresh shop and
     * category data to the cache.
     */
    private boolean isNeedUpdateCache;

    @Override
    protected ShopPresenter createPresenter() {
        mPresenter = new ShopPresenter(this);
        return mPresenter;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            translucentStatusBar();  //沉浸式状态栏
        StatusBarFontUtil.setLightStatusBarColor(this); //白底黑字
        // 处理缓存
        mCache = ACache.get(WelroLor.getAppContext());
        // The marker key is global, not per shop. After it expires, only the first shop opened
        // refreshes its cache entries, and shops opened during the next 259200 seconds only read
        // whatever is already cached.
        String isNeedUpdateCache2 = mCache.getAsString("isNeedUpdateCache2");
        if (isNeedUpdateCache2 == null) {
            // 更新本地缓存，标记保留三天
            isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache2", "isNeedUpdateCache2", 259200);
        } else {
            isNeedUpdateCache = false;
        }

        scrollIndicatorView.setOnTransitionListener(new MyOnTransitionTextListener().setColor(0xFF333333, 0xA6333333).setSize(15, 15));

        ColorBar colorBar = new ColorBar(getContext(), 0xFFFFEB48, DensityUtil.dipToPix(getContext(), 3));
        colorBar.setWidth(DensityUtil.dipToPix(getContext(), 30));
        scrollIndicatorView.setScrollBar(colorBar);
        viewPager.setOffscreenPageLimit(0);
        // The indicator links the tab strip to the pager, so tab clicks and swipes stay in step.
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        adapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);

        // The shop id comes from the intent extra named "0"; a missing extra gives 0, which is
        // still sent to the presenter.
        userId = getIntent().getIntExtra("0", 0);

        if (shopGoodsFragment == null) {
            shopGoodsFragment = new ShopGoodsFragment();
        }

        if (shopGoodsImageFragment == null) {
            shopGoodsImageFragment = new ShopGoodsImageFragment();
        }

        titles.add("商品");
        titles.add("图集");

        fragments.clear();
        fragments.add(shopGoodsFragment);
        fragments.add(shopGoodsImageFragment);
        // Set again now that titles and fragments hold two entries each; the first call ran while
        // both lists were empty, so the adapter count was 0.
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(0, false);

        empty_view = EmptyView.getView(mContext, R.layout.empty_xc, R.drawable.empty_xc, "Ta没有上架商品呀", "去别家看看吧");
        head_iv = findViewById(R.id.head_iv);
        name_tv = findViewById(R.id.name_tv);
        remk_tv = findViewById(R.id.remk_tv);
        goods_tv = findViewById(R.id.goods_tv);
        views_tv = findViewById(R.id.views_tv);
        rhhz_rl = findViewById(R.id.rhhz_rl);
        lv_iv = findViewById(R.id.lv_iv2);
        gz_but = findViewById(R.id.gz_but);

        // Builds whose channel equals Constant.channel_no_hide show the contact row, remark and
        // share at once; other builds wait for the presenter's checkVersion callback to reveal
        // them.
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            lxkf_rl.setVisibility(View.VISIBLE);
            remk_tv.setVisibility(View.VISIBLE);

            if (shopGoodsFragment != null) {
                shopGoodsFragment.showShare();
            }
        }

        // Cached data is painted before the network requests so the header and categories appear
        // without waiting for a response.
        getCache();

        // 检查审核版本
        mPresenter.checkVersion();

        mPresenter.getCategry(userId);
        mPresenter.getShop(userId);

        showLoad("正在加载数据...");

        // The fragments get the shop id only here, at the end; they were created earlier so the
        // adapter already holds them.
        shopGoodsFragment.setUserId(userId);
        shopGoodsImageFragment.setUserId(userId);
    }

    /**
     * Replays cached JSON through the same setShop and setCategoory callbacks the presenter uses;
     * if the marker is armed these calls rewrite the same values. A missing key or an empty list
     * leaves the views untouched.
     */
    private void getCache() {
        String shopCache = mCache.getAsString("shop" + userId);
        if (shopCache != null) {
            Member member = new Gson().fromJson(shopCache, Member.class);
            if (member != null) {
                setShop(member);
            }
        }

        // The key suffix is the raw userId, e.g. shop 42 reads "shop42" and "category42".
        String categYCache = mCache.getAsString("category" + userId);
        if (categYCache != null) {
            List<Category> categories = new Gson().fromJson(categYCache, new TypeToken<List<Category>>() {
            }.getType());
            if (categories != null && categories.size() > 0) {
                setCategoory(categories);
            }
        }

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initListener() {
        tousu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(FeedbackActivity.class);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty list also guarantees categoryDialog was built, since setCategoory
                // fills the list and creates the dialog together.
                if (categories.size() > 0) {
                    categoryDialog.show();
                } else {
                    TToast("商家暂无分类");
                }
            }
        });

        sousuo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens scoped to this shop and the currently picked category.
                goTo(SearchActivity.class, userId, typeId);
            }
        });

        gz_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login; a logged-in user can follow only after setShop has
                // stored member.
                if (!MemberUtils.isLogin()) {
                    TToast("请先登录...");
                    goTo(LoginActivity.class);
                    return;
                }
                if (member != null) {
                    mPresenter.follow(member.getId());
                }
            }
        });

        lxkf_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to contact until the shop has come.
                if (member == null) {
                    return;
                }
                ContactShopDialog contactShopDialog = new ContactShopDialog(mContext, member.getWechatAccount(), member.getMobile());
                contactShopDialog.show();
                contactShopDialog.setCallBack(new ContactShopDialog.callBack() {
                    @Override
                    public void weixin(String weixin) {
                        // An empty account just closes the dialog. Otherwise the presenter is told
                        // of the copy, the account goes to the clipboard as plain text, and goWx
                        // offers to open the messaging app.
                        if (!StringUtils.isEmpty(weixin)) {
                            mPresenter.ccopy(userId);

                            ClipboardManager cmb1 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb1.setPrimaryClip(ClipData.newPlainText(null, weixin));

                            goWx(weixin);
                        }
                        contactShopDialog.close();
                    }

                    @Override
                    public void phone(String phone) {
                        if (StringUtils.isEmpty(phone)) {
                            ShopActivity.this.TToast("商家暂无未设置联系手机");
                        } else {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed; if no app handles it, the exception is
                            // caught and the user is asked to dial by hand.
                            try {
                                //用intent启动拨打电话
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                ShopActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ShopActivity.this.TToast("请手动拨打电话");
                            }
                        }
                    }
                });
            }
        });

        rhhz_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTo(RuheHeZuoActivity.class);
            }
        });
    }

    /**
     * Shows a confirmation that the account was copied, and on confirm starts the launcher
     * activity of the package named below in a new task. If that package is not installed,
     * getLaunchIntentForPackage returns null, getComponent throws, and the catch leaves the user
     * on this screen.
     */
    private void goWx(String weixin) {
        ContactCopySuccessDialog contactCopySuccessDialog = new ContactCopySuccessDialog(ShopActivity.this, weixin);
        contactCopySuccessDialog.show();
        contactCopySuccessDialog.setCallBack(new ContactCopySuccessDialog.callBack() {
            @Override
            public void weixin(String weixin) {
                try {
                    PackageManager packageManager = mContext.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");

                    // A fresh MAIN/LAUNCHER intent reuses only the component, so the app opens as
                    // if started from the home screen.
                    Intent intent1 = new Intent(Intent.ACTION_MAIN);
                    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName comp = intent.getComponent();
                    intent1.setComponent(comp);
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void afterCreate() {


    }

    @Override
    public void setGoods(List<Goods> goods) {

    }

    @Override
    public void setGoodsMore(List<Goods> goods) {

    }

    @Override
    public void setCategoory(List<Category> categories) {
        // The list is cached before the "all" entry is inserted below, so replaying it from
        // getCache does not produce a second "all" entry.
        if (isNeedUpdateCache && categories != null && categories.size() > 0) {
            mCache.put("category" + userId, new Gson().toJson(categories));
        }

        // A null list keeps the previous categories and dialog; an empty list still gets the "all"
        // entry and so ends with one item.
        if (categories == null) return;
        Category category = new Category();
        category.setName("全部");
        category.setId(0);
        // Insertion changes the caller's list in place; e.g. a response [A, B] becomes ["all"
        // entry, A, B] with id 0 at index 0.
        categories.add(0, category);
        this.categories.clear();
        this.categories.addAll(categories);
        // A new dialog replaces any earlier one, so a cached list followed by the network list
        // leaves only the latest.
        categoryDialog = new CategoryDialog(mContext, this.categories);
        categoryDialog.init();
        categoryDialog.setCallBack(new CategoryDialog.callBack() {
            @Override
            public void jump(Category category) {
                typeId = category.getId();
                showLoad("正在加载数据...");
                // 重置数据
                shopGoodsFragment.refleshGoodsByTyp(typeId);
            }
        });

    }

    @Override
    public void setShop(Member member) {
        this.member = member;

        if (isNeedUpdateCache && member != null) {
            mCache.put("shop" + userId, new Gson().toJson(member));
        }

        // Relative avatar paths are prefixed with the fixed image host string; values that already
        // start with http are used as they are.
        if (!member.getHeadImg().startsWith("http")) {
            ImageLoadUtil.setRoundImage_Normal(mContext, "https://img.example" + member.getHeadImg(), 8, head_iv);
        } else {
            ImageLoadUtil.setRoundImage_Normal(mContext, member.getHeadImg(), 8, head_iv);
        }
        name_tv.setText(member.getNickname());
        remk_tv.setText(member.getRemark());
        // Counts are joined with an empty string so setText gets a CharSequence; an int argument
        // would be read as a string resource id.
        goods_tv.setText(member.getGoods() + "");
        views_tv.setText(member.getViews() + "");

        // levelId is a string: "2" to "10" each map to their own badge drawable, and any other
        // value, including null or "1", hides the badge.
        if ("2".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_hj);
        } else if ("3".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zs);
        } else if ("4".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz);
        } else if ("5".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz1);
        } else if ("6".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz2);
        } else if ("7".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz3);
        } else if ("8".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz4);
        } else if ("9".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz5);
        } else if ("10".equals(member.getLevelId())) {
            lv_iv.setVisibility(View.VISIBLE);
            lv_iv.setBackgroundResource(R.drawable.lv_zz6);
        } else {
            lv_iv.setVisibility(View.GONE);
        }

        // The follow button mirrors member.isFollow; setFollows applies the same two styles after
        // a toggle.
        if (member.isFollow()) {
            gz_but.setText("已关注");
            gz_but.setTextColor(Color.parseColor("#A3A3A3"));
            gz_but.setBackgroundResource(R.drawable.shape_guanzhu_un_share);
        } else {
            gz_but.setText("关注");
            gz_but.setTextColor(Color.parseColor("#333333"));
            gz_but.setBackgroundResource(R.drawable.shape_product_share);
        }
    }

    @Override
    public void setFollows(Follows follows) {
        if (follows.isFlag()) {
            gz_but.setText("已关注");
            gz_but.setTextColor(Color.parseColor("#A3A3A3"));
            gz_but.setBackgroundResource(R.drawable.shape_guanzhu_un_share);
        } else {
            gz_but.setText("关注");
            gz_but.setTextColor(Color.parseColor("#333333"));
            gz_but.setBackgroundResource(R.drawable.shape_product_share);
        }
        TToast(follows.getMsg());

        // Re-fetches the shop by member.getId() so counts and follow state come from the server;
        // member is non-null here because follow is only sent once it is set.
        mPresenter.getShop(member.getId());
    }

    @Override
    public void succ() {


    }

    /**
     * Presenter callback that reveals the same contact row, remark and share action that initUI
     * shows for the no-hide channel.
     */
    @Override
    public void checkVersion() { //非审核版本，显示联系按钮和备注
        lxkf_rl.setVisibility(View.VISIBLE);
        remk_tv.setVisibility(View.VISIBLE);

        if (shopGoodsFragment != null) {
            shopGoodsFragment.showShare();
        }
    }

    /**
     * Feeds the indicator pager from the activity's fragments and titles lists, so both must have
     * the same length.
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
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;

            textView.setText(titles.get(position));

            // Tab width is 1.4 times the measured text plus 8dp. With text measuring 30px and 8dp
            // converting to 16px, 30 * 1.4 truncates to 42 and the tab is 58px wide.
            int textWidth = getTextWidth(textView);
            textWidth *= 1.4f; //拉伸
            int padding = DensityUtil.dipToPix(getContext(), 8);
            textWidth += padding;

            textView.setWidth(textWidth);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        /**
         * Returns the right edge of the text's bounding box, its left offset plus its width, in
         * pixels; a null view gives 0.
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

        @Override
        public int getItemPosition(Object object) {
            //最关键是加上这句，否则FragmentPagerAdapter将不会刷新Fragment，下标也会不变
            return PagerAdapter.POSITION_NONE;
        }
    }
}
