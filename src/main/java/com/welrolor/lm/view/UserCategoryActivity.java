/*
 * Shows the user's categories in a two-column grid and lets the user add, rename or delete them
 * through dialogs. The adapter and this activity share one list instance, and setCategory refills
 * that list in place. Every change runs the same cycle: a dialog hands a name or id to the
 * presenter and shows a loading indicator. The presenter then calls setSucc, which dismisses the
 * indicator and reloads the whole list through getCategory. Pull-to-refresh reloads the list
 * through that same call, and no paging is used because load-more is turned off.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.UserCategoryAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.UserCategoryPresenter;
import com.welrolor.lm.contract.UserCategoryView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.dialog.CategoryActionDialog;
import com.welrolor.lm.weigit.dialog.CategoryEditorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's categories in a two-column grid and adds, renames or deletes them
 * through dialogs. The presenter reports back through setCategory and setSucc.
 */
public class UserCategoryActivity extends SuperActivity<UserCategoryPresenter> implements UserCategoryView {

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.add_rl)
    RelativeLayout add_rl;

    private UserCategoryAdapter categoryAdapter;

    /**
     * Shared by reference with categoryAdapter, so it must be cleared and refilled in place rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    private List<Category> categories;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_category;
    }

    @Override
    protected UserCategoryPresenter createPresenter() {
        mPresenter = new UserCategoryPresenter(this);
        return mPresenter;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    private int mCurrentPage = 1;

    @Override
    protected void afterCreate() {


    }

    /**
     * Builds the list before initListener needs it: initListener dereferences categoryAdapter, so
     * it relies on this method having run first.
     */
    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(UserCategoryActivity.this);
        categories = new ArrayList<>();
        categoryAdapter = new UserCategoryAdapter(R.layout.item_user_category, categories);
        // The span count of 2 gives the two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(categoryAdapter);
        // Only pull-to-refresh is kept; the full category list arrives in one response, so there
        // is nothing to page through.
        refresh_view.setEnableLoadMore(false);
        // Starts the first load; the result arrives later in setCategory.
        mPresenter.getCategory();
    }

    @Override
    protected void initListener() {
        // Supplies the adapter's load-more footer layouts: the footer view ids returned below must
        // exist inside view_index_load_more.
        categoryAdapter.setLoadMoreView(new LoadMoreView() {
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
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page counter and refetches the whole list; setCategory ends the
                // refresh animation when data comes back.
                mCurrentPage = 1;
                mPresenter.getCategory();
            }
        });


        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null category opens the editor in add mode, so the dialog reports through
                // add() rather than update().
                final CategoryEditorDialog categoryEditorDialog = new CategoryEditorDialog(mContext, "添加分类", null);
                categoryEditorDialog.show();
                categoryEditorDialog.setCallBack(new CategoryEditorDialog.callBack() {
                    @Override
                    public void add(String name) {
                        // An empty name leaves the dialog open with a toast, so the user can
                        // correct it without retyping the dialog.
                        if (StringUtils.isEmpty(name)) {
                            TToast("请输入分类名称");
                        } else {
                            categoryEditorDialog.close();
                            // The loading indicator shown here is dismissed in setSucc once the
                            // presenter reports success.
                            showLoad("");
                            mPresenter.addCategory(name);
                        }
                    }

                    @Override
                    public void update(String name, Category category) {

                    }
                });
            }
        });
        categoryAdapter.setCallBack(new UserCategoryAdapter.callBack() {
            @Override
            public void action(final Category category) {
                CategoryActionDialog actionDialog = new CategoryActionDialog(mContext);
                actionDialog.show();
                actionDialog.setCallBack(new CategoryActionDialog.CallBack() {
                    @Override
                    public void edit() {
                        // Passing the tapped category opens the editor in edit mode, so it reports
                        // through update().
                        final CategoryEditorDialog categoryEditorDialog = new CategoryEditorDialog(mContext, "修改分类", category);
                        categoryEditorDialog.show();
                        categoryEditorDialog.setCallBack(new CategoryEditorDialog.callBack() {
                            @Override
                            public void add(String name) {

                            }

                            @Override
                            public void update(String name, Category category2) {

                                if (StringUtils.isEmpty(name)) {
                                    TToast("请输入分类名称");
                                } else {
                                    categoryEditorDialog.close();
                                    showLoad("");
                                    // The id comes from the category the user tapped, captured by
                                    // the enclosing action() call.
                                    mPresenter.updateCategory(name, category.getId());
                                }
                            }
                        });
                    }

                    @Override
                    public void delete() {
                        // Deletion starts as soon as the action is chosen; this code asks for no
                        // confirmation.
                        showLoad("");
                        mPresenter.deleteCategory(category.getId());
                    }
                });
            }
        });
    }



    /**
     * A null or empty result leaves the grid empty instead of keeping stale entries. Calling
     * loadMoreComplete and then loadMoreEnd puts the footer into its end state, since each
     * response is the complete list.
     */
    @Override
    public void setCategory(List<Category> datas) {
        categories.clear();
        if (datas != null && datas.size() > 0) {
            categories.addAll(datas);
        }
        categoryAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        categoryAdapter.loadMoreComplete();
        categoryAdapter.loadMoreEnd();
    }

    /**
     * Shared success callback for add, rename and delete; it reloads the list so the grid reflects
     * the server's current state.
     */
    @Override
    public void setSucc() {
        dismissLoad();
        TToast("添加成功");
        mPresenter.getCategory();
    }
}
