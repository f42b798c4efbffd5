/*
 * Shows a list of image URLs, each row with a rounded image and a checkbox, using MirAdapter's
 * ListView binding. The checked state is kept in a map keyed by row position, not in the views, so
 * recycled rows show the right state.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareGoodsImgApater extends MirAdapter<String> {


    public callBack mCallBack;
    /**
     * Maps row position to checked flag. Because the key is the position, an entry stays with its
     * position and does not follow an item if the data list is reordered or shortened.
     */
    private Map<Integer, Boolean> isCheck = new HashMap<>();

    public ShareGoodsImgApater(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final HolderEntity helper, String item) {
        ImageView img=helper.getView(R.id.img_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext,item,4,img);
        final CheckBox ck=helper.getView(R.id.qx_cb);
        // A position starts checked; a rebind keeps its stored state and shows it.
        if (!isCheck.containsKey(helper.getPosition())) {
            isCheck.put(helper.getPosition(), true);
        }
        // The old listener is cleared before setChecked so that restoring the stored state on a
        // recycled view does not fire the previous row's listener and overwrite that row's entry.
        ck.setOnCheckedChangeListener(null);
        ck.setChecked(isCheck.get(helper.getPosition()));

        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheck.put(helper.getPosition(), true);
                } else {
                    isCheck.put(helper.getPosition(), false);
                }
                // Redraws the whole list after each toggle. The map already holds the new value,
                // so the rebind shows the same state.
                notifyDataSetChanged();
            }
        });
    }




    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }





    public interface callBack {
        void check(Fans fans);
    }


}
