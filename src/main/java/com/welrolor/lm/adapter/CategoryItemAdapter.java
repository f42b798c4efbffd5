/*
 * Fills the left column of first-level categories. The row at selectItem gets a white background
 * and accent text, and every other row is drawn grey.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.CCategory;

import java.util.List;

/**
 * 分类页左侧一级分类列表 选中行白底 其余灰底
 */
public class CategoryItemAdapter extends MirAdapter<CCategory> {

    /**
     * Zero-based row index, starting at 0 so the first category is highlighted. setSelectItem only
     * stores the value; rows repaint when the list next refreshes.
     */
    private int selectItem = 0;

    public CategoryItemAdapter(Context context, List<CCategory> mDatas) {
        super(context, mDatas, R.layout.item_category_left);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public void convert(HolderEntity helper, CCategory item) {
        helper.setText(R.id.name_tv, item.getName());
        TextView nameTv = helper.getView(R.id.name_tv);
        // Both background and text color are set on every row, because a reused row would
        // otherwise keep the look of its previous position.
        boolean selected = helper.getPosition() == selectItem;
        nameTv.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        nameTv.setTextColor(selected ? Color.parseColor("#FF3200") : Color.parseColor("#333333"));
    }
}
