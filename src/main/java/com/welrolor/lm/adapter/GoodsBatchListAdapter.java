/*
 * Shows goods rows with one checkbox each and records the checked state per row position in a map
 * that callers read through getMap. convert reads this map to restore each recycled checkbox and
 * adds a false entry for any position not yet seen. initCheck presets entries only for goods in
 * list whose isExist is false.
 */
package com.welrolor.lm.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.GetTimeAgo;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsBatchListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public GoodsBatchListAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
        // When this runs, list is still the empty field value because setData has not been called
        // yet, so no entries are added here and the map fills in lazily during convert.
        initCheck(false);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Goods item) {

        ImageView goodsIv = helper.getView(R.id.goods_iv);
        helper.setText(R.id.imgCount_tv, item.getImgCount() + "");
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 8, goodsIv);
        helper.setText(R.id.time_tv, GetTimeAgo.getTimeAgo(item.getUpdateTime().intValue()));
        helper.setText(R.id.title_tv, item.getDesc());
        final CheckBox chb = helper.getView(R.id.chb_select_way_point);

        // Setting the listener replaces the one a recycled checkbox held, so later toggles update
        // only this row's position. Because it is set before setChecked below, the restored value
        // is also written back to the map.
        chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck.put(helper.getPosition(), isChecked);
            }
        });

        // A position seen for the first time gets false, so setChecked below never unboxes a null
        // Boolean.
        if (isCheck.get(helper.getPosition()) == null) {
            isCheck.put(helper.getPosition(), false);
        }

        chb.setChecked(isCheck.get(helper.getPosition()));
    }

    private List<Goods> list = new ArrayList<>();

    public void setData(List<Goods> list) {
        this.list = list;
    }

    private Map<Integer, Boolean> isCheck = new HashMap<>();

    /**
     * 初始化默认值
     */
    public void initCheck(boolean value) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isExist()) {
                isCheck.put(i, value);
            }
        }
    }

    public Map<Integer, Boolean> getMap() {
        return isCheck;
    }
}
