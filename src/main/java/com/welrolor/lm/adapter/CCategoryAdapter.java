/*
 * Binds each category to a row showing its name, and when the name is tapped, reports the category
 * and its row position through callBack and then recolours that row. setItem stores the position
 * that counts as selected. The colour test runs only at tap time, so convert itself never sets a
 * colour.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.CCategory;

import java.util.ArrayList;
import java.util.List;

public class CCategoryAdapter extends MirAdapter<CCategory> {

    public CCategoryAdapter(Context context, List<CCategory> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Position set through setItem. A tapped row is coloured blue only when this equals its own
     * position.
     */
    int items = 0;
    List<Integer> ids = new ArrayList<>();

    public callBack mCallBack;

    /**
     * Must be called before any row is tapped, because the click handler calls mCallBack without a
     * null check.
     */
    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public void setItem(int pos) {
        this.items = pos;
    }

    @Override
    public void convert(final HolderEntity helper, final CCategory item) {

        ids.add(helper.getPosition());

        RelativeLayout view = helper.getView(R.id.text_rl);
        TextView textView = helper.getView(R.id.item_tv);
        textView.setText(item.getName());
        helper.getView(R.id.item_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the colour test, so a callback that calls setItem with
                // this position makes the tapped row blue. For example, calling setItem(3) inside
                // jump for row 3 gives blue, while tapping row 3 with items still 0 gives the
                // orange colour.
                mCallBack.jump(item, helper.getPosition());

                // This row's own position decides its colour: blue when it equals items, the
                // orange colour otherwise.
                if (items == helper.getPosition()) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.yancy_deeporangea400));
                }

            }
        });
    }

    public interface callBack {
        void jump(CCategory item, int pos);
    }

}
