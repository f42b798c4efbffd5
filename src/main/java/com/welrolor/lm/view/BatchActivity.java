/*
 * Shows the user's goods in a checkable list so that checked rows can be handled as one batch
 * through XiangCePresenter: refreshGoods, batchSetCategory or batchDeleteGoods. initUI asks for
 * the first page and the category list, and the XiangCeView callbacks setGoods, setGoodsMore,
 * setCategoory and setSucc put the results on screen. The adapter's check map is keyed by position
 * in goodses, so each batch action turns checked positions into goods ids, and setGoods clears
 * that map before it replaces goodses. Search, pull-to-refresh and a finished batch action reset
 * paging to page 1, while load-more asks for the next page with the current key.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsBatchListAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.XiangCePresenter;
import com.welrolor.lm.contract.XiangCeView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.EmptyView;
import com.welrolor.lm.weigit.dialog.CategoryDialog;
import com.welrolor.lm.weigit.dialog.ComfireDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchActivity extends SuperActivity<XiangCePresenter> implements XiangCeView {

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.sx_rl)
    View sx_rl;
    @BindView(R.id.szfl_rl)
    View szfl_rl;
    @BindView(R.id.sc_rl)
    View sc_rl;
    @BindView(R.id.qx_rb)
    CheckBox qx_rb;
    @BindView(R.id.searc_et)
    EditText searc_et;
    /**
     * Stays null until setCategoory runs, which is why the szfl_rl tap checks it before showing
     * it.
     */
    CategoryDialog categoryDialog;

    private View empty_view;

    private GoodsBatchListAdapter goodsBatchListAdapter;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes the
     * rows it shows once notifyDataSetChanged is called.
     */
    private List<Goods> goodses;


    private List<Goods> mCheckedData = new ArrayList<>();
    /**
     * Page number of the last request; load-more increments it before asking, so the first
     * load-more after a reset asks for page 2.
     */
    private int mCurrentPage = 1;

    /**
     * Query passed to every list request; it starts empty, so the first load in initUI uses an
     * empty key.
     */
    String key = "";

    @Override
    protected void afterCreate() {

    }




    @Override
    protected XiangCePresenter createPresenter() {
        return mPresenter = new XiangCePresenter(this);
    }

    @Override
    public void checkVersion() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            translucentStatusBar();
        StatusBarFontUtil.setLightStatusBarColor(this);
        // Stops the soft keyboard from opening by itself when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goodses = new ArrayList<>();
        // Built once and reused as a footer, so setGoods can remove and re-add the same view
        // instance.
        empty_view = EmptyView.getView(mContext, R.layout.empty_xc, R.drawable.empty_xc, "暂无商品", "快发布商品吧");
        goodsBatchListAdapter = new GoodsBatchListAdapter(R.layout.item_batch_goods, goodses);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(goodsBatchListAdapter);
        // The refresh layout's own load-more is off; paging is driven instead by the adapter's
        // load-more listener set in initListener.
        refresh_view.setEnableLoadMore(false);
        // The first page is requested with the empty key, then the categories for the current
        // member's uid.
        mPresenter.getData(key);
        mPresenter.getCategry(MemberUtils.getUid());

    }


    /**
     * Prepends a category with id 0 to the received list, which changes the caller's list, then
     * builds categoryDialog around it; for example, a list [A, B] becomes [全部 (id 0), A, B].
     */
    @Override
    public void setCategoory(List<Category> list) {
        Category category=new Category();
        category.setName("全部");
        category.setId(0);
        list.add(0,category);
        categoryDialog = new CategoryDialog(mContext, list);
        categoryDialog.init();
        categoryDialog.setCallBack(new CategoryDialog.callBack() {
            @Override
            public void jump(Category category) {
                List<Long> ids = new ArrayList<>();
                // Each entry maps a row position in goodses to its checked flag; only true entries
                // contribute ids, so unchecked rows left in the map are skipped.
                for (Map.Entry<Integer, Boolean> entry : goodsBatchListAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        // The loading message appears only when at least one row is checked.
                        showLoad("正在设置...");
                        ids.add(goodses.get(entry.getKey()).getId());
                    }
                }
                // The picked id, which is 0 for the entry added above, goes to the presenter
                // together with the collected ids.
                mPresenter.batchSetCategory(category.getId(),ids);
            }
        });
    }

    @Override
    public void setGoods(List<Goods> goodsList) {
        // A new list starts with no row checked and select-all off.
        qx_rb.setChecked(false);
        // The map must be cleared before goodses because its keys are positions: a key 5 left over
        // from a list of 10 would make goodses.get(5) throw once only two goods are loaded.
        goodsBatchListAdapter.getMap().clear();
        goodses.clear();
        if (goodsList != null && goodsList.size() > 0) {
            goodses.addAll(goodsList);
            goodsBatchListAdapter.setData(goodses);
            goodsBatchListAdapter.removeFooterView(empty_view);
        } else {
            // Removing before adding keeps the empty footer from being attached twice when two
            // empty results arrive in a row.
            goodsBatchListAdapter.removeFooterView(empty_view);
            goodsBatchListAdapter.addFooterView(empty_view);
        }
        goodsBatchListAdapter.notifyDataSetChanged();
        // Ends any pull-to-refresh in progress and marks the adapter's load-more as finished so
        // that it can trigger again.
        refresh_view.finishRefresh();
        goodsBatchListAdapter.loadMoreComplete();
    }

    @Override
    public void setGoodsMore(List<Goods> goodsList) {
        // An empty page means there is nothing more to load; loadMoreEnd switches the footer to
        // the end view set up in initListener.
        if (goodsList.size() == 0) {
            goodsBatchListAdapter.loadMoreComplete();
            goodsBatchListAdapter.loadMoreEnd();
        } else {
            // New rows are appended after the existing ones, so positions already in the check map
            // stay valid.
            goodses.addAll(goodsList);
            goodsBatchListAdapter.notifyDataSetChanged();
            goodsBatchListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setSucc(String msg) {
        // After a batch action succeeds, this clears select-all and every row check, then reloads
        // the first page with the current key, from which load-more pages on again.
        TToast(msg);
        // If qx_rb was checked, this also runs its change listener, which makes the same
        // initCheck(false) call as the next line.
        qx_rb.setChecked(false);
        goodsBatchListAdapter.initCheck(false);
        goodsBatchListAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        mPresenter.getData(key);
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void initListener() {


        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On the keyboard's search action, the typed text becomes the key and paging resets; a key
        // that StringUtils.isEmpty rejects sends no request and returns false, leaving the action
        // to the editor's default handling.
        searc_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = v.getText().toString();
                    mCurrentPage = 1;
                    if (!StringUtils.isEmpty(key)) {

                        // Only the request uses the trimmed text; key itself keeps any typed
                        // spaces for later load-more calls.
                        mPresenter.getData(key.trim());
                        return true;
                    }
                }
                return false;
            }
        });


        // The load-more footer comes from view_index_load_more, and the three ids tell the adapter
        // which child to show while loading, after a failure and at the end.
        goodsBatchListAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_index_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }

        });

        goodsBatchListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so pages run 2, 3 and onward after each reset to
                // 1.
                mCurrentPage++;
                mPresenter.getDataMore(mCurrentPage, key);

            }
        });
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                // Reads the box directly, so a refresh uses whatever is typed even if search was
                // never pressed.
                key = searc_et.getEditableText().toString();
                if (!StringUtils.isEmpty(key)) {

                    mPresenter.getData(key.trim());
                }
                mPresenter.getData(key);
            }
        });
        sx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked positions become ids now, and the list is final so the confirm callback
                // can still read it after onClick returns.
                final List<Long> ids = new ArrayList<>();
                for (Map.Entry<Integer, Boolean> entry : goodsBatchListAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        ids.add(goodses.get(entry.getKey()).getId());
                    }
                }
                if (ids.size() > 0) {
                    // The prompt carries the number of checked goods; for example, three checked
                    // rows put 3 into the message.
                    ComfireDialog dialog = new ComfireDialog(BatchActivity.this, "确定刷新选中的" + ids.size() + "个商品吗");
                    dialog.setCallBack(new ComfireDialog.callBack() {
                        @Override
                        public void jump() {
                            mPresenter.refreshGoods(ids);
                        }
                    });
                    dialog.show();

                } else {
                    // With nothing checked, only a toast appears and no dialog opens.
                    TToast("请现选择商品");
                }
            }
        });
        szfl_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Long> ids = new ArrayList<>();
                for (Map.Entry<Integer, Boolean> entry : goodsBatchListAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        ids.add(goodses.get(entry.getKey()).getId());
                    }
                }
                // The dialog is built when the categories come; until then a tap shows nothing.
                if (ids.size() > 0) {
                    if (categoryDialog != null) categoryDialog.show();
                } else {
                    TToast("请现选择商品");
                }


            }
        });
        sc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collected the same way as in the sx_rl handler; deletion runs only from the
                // dialog's confirm callback.
                final List<Long> ids = new ArrayList<>();
                for (Map.Entry<Integer, Boolean> entry : goodsBatchListAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        ids.add(goodses.get(entry.getKey()).getId());
                    }
                }
                if (ids.size() > 0) {
                    ComfireDialog dialog = new ComfireDialog(BatchActivity.this, "确定删除选中的" + ids.size() + "个商品吗");
                    dialog.setCallBack(new ComfireDialog.callBack() {
                        @Override
                        public void jump() {
                            mPresenter.batchDeleteGoods(ids);
                        }
                    });
                    dialog.show();

                } else {
                    TToast("请现选择商品");
                }

            }
        });
        // Runs on user taps and also on the setChecked(false) calls in setGoods and setSucc when
        // the state actually changes; each run passes the new state to initCheck and redraws all
        // rows.
        qx_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goodsBatchListAdapter.initCheck(true);
                } else {
                    goodsBatchListAdapter.initCheck(false);
                }
                goodsBatchListAdapter.notifyDataSetChanged();
            }
        });

    }

}
