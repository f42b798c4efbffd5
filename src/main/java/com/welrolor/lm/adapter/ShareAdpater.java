/*
 * Shows the share screen's images in a grid with one checkbox each. Check state lives outside the
 * views, in isCheck, keyed by position. initCheck sets every current position, convert restores a
 * cell's box from the map, and callers read the result through getMap.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发页图片网格 每张图一个勾选框 勾选状态按位置存在 map 里
 */
public class ShareAdpater extends MirAdapter<String> {

    /**
     * Maps a position to whether it is checked. A missing key counts as unchecked in convert.
     */
    private Map<Integer, Boolean> isCheck = new HashMap<>();

    public ShareAdpater(Context context) {
        super(context, new ArrayList<String>(), R.layout.item_share_img);
    }

    /**
     * 列表按引用保存 之后对它的增删在 notifyDataSetChanged 后显示
     */
    public void setData(List<String> data) {
        mDatas = data;
    }

    /**
     * 全选或全不选 当前所有图片
     */
    public void initCheck(boolean check) {
        // Clears the map first so keys from a longer earlier list do not linger. For example, 5
        // images after 8 leaves only keys 0 to 4.
        isCheck.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            isCheck.put(i, check);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return isCheck;
    }

    @Override
    public void convert(final HolderEntity helper, String item) {
        ImageView img = helper.getView(R.id.img_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item, 4, img);
        CheckBox ck = helper.getView(R.id.share_cb);
        // The listener is removed before setChecked, so restoring the saved state does not fire a
        // write back into the map.
        ck.setOnCheckedChangeListener(null);
        ck.setChecked(Boolean.TRUE.equals(isCheck.get(helper.getPosition())));
        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the holder's position when the box is clicked. Because the holder is
                // reused, this is the position the cell shows at that moment.
                isCheck.put(helper.getPosition(), isChecked);
            }
        });
    }
}
