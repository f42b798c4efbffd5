/*
 * Binds each category to a row that shows only its name in name_tv; rows get no click handling of
 * their own.
 */
package com.welrolor.lm.adapter;

import android.content.Context;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public class CategoryAdapter extends MirAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(HolderEntity helper, Category item) {
        helper.setText(R.id.name_tv,item.getName());
    }

}
