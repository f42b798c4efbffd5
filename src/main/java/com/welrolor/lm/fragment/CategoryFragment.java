/*
 * Two-pane category browser: the left ListView shows top-level categories from cCategories, and
 * the right GridView shows the items of the selected one from categoryItems. initUI creates both
 * adapters over empty lists, initData shows a loading indicator and asks CategoryPresenter for
 * data, and setData fills the left list and preselects its first row. Tapping a left row swaps the
 * right pane's contents in place. Tapping a grid item opens search results for that item and its
 * category id, and the search bar opens the search screen.
 */
package com.welrolor.lm.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.CCategoryItemAdapter;
import com.welrolor.lm.adapter.CategoryItemAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.CategoryPresenter;
import com.welrolor.lm.contract.CategoryView;
import com.welrolor.lm.http.vo.CCategory;
import com.welrolor.lm.http.vo.CategoryItem;
import com.welrolor.lm.view.SearchActivity;
import com.welrolor.lm.view.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends SuperFragment<CategoryPresenter> implements CategoryView {
    ListView listView;
    GridView gridView;
    private CategoryItemAdapter categoryItemAdapter;
    private List<CCategory> cCategories;
    private List<CategoryItem> categoryItems;
    private CCategoryItemAdapter cCategoryItemAdapter;
    RelativeLayout search_rl;

    @Override
    public void initUI() {
        cCategories = new ArrayList<>();
        categoryItems = new ArrayList<>();
        // Both adapters wrap their lists by reference, so later addAll calls plus a notify update
        // the panes without new adapters.
        categoryItemAdapter = new CategoryItemAdapter(context, cCategories);
        listView.setAdapter(categoryItemAdapter);
        categoryItemAdapter.notifyDataSetChanged();
        cCategoryItemAdapter = new CCategoryItemAdapter(context, categoryItems,R.layout.item_ccategoey_item);
        gridView.setAdapter(cCategoryItemAdapter);
        cCategoryItemAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        showLoad("加载中...");
        mPresenter.getData();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is moved first, then the grid list is cleared and refilled from
                // the tapped category. For example, tapping row 2 shows the item list of
                // cCategories.get(2).
                categoryItemAdapter.setSelectItem(position);
                categoryItemAdapter.notifyDataSetInvalidated();
                categoryItems.clear();
                categoryItems.addAll(cCategories.get(position).getItemList());
                cCategoryItemAdapter.notifyDataSetChanged();
            }
        });
        cCategoryItemAdapter.setCallBack(new CCategoryItemAdapter.callBack() {
            @Override
            public void jump(String item, int categryId) {
                // Passes the item text, 0, the category id and two empty strings to
                // SearchResultActivity.setData, and opens the results screen with that bundle.
                goToBundle(SearchResultActivity.class, SearchResultActivity.setData(item, 0, categryId, "", ""));

            }
        });
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(SearchActivity.class);
            }
        });
    }

    @Override
    protected CategoryPresenter createPresenter() {
        mPresenter = new CategoryPresenter(this);
        return mPresenter;

    }


    @Override
    public void setData(List<CCategory> items) {
        // The loading indicator shown in initData is hidden as soon as the reply arrives.
        dismissLoad();
        cCategories.addAll(items);
        //左侧列表默认选中第一行
        categoryItemAdapter.setSelectItem(0);
        categoryItemAdapter.notifyDataSetChanged();
        //右侧分类默认显示第一行
        if (cCategories != null && !cCategories.isEmpty()) {
            categoryItems.addAll(cCategories.get(0).getItemList());
            cCategoryItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }
}
