/*
 * Lists goods as tickable cards and tracks ticked rows in a map keyed by row position, capped at
 * 500 ticked rows. Rows whose item isExist() show a marker and a disabled checkbox, and initCheck
 * and addCheck never give them a key. The caller keeps the check list in step through setData
 * followed by initCheck or addCheck. It reads the selection through getMap and clears ticked
 * entries with remveCheck; convert puts a false entry for any position bound without one.
 */
package com.welrolor.lm.adapter;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrabAlbumAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private List<Goods> list = new ArrayList<>();
    /**
     * Position to ticked state. Unticking removes the key rather than storing false, and the row's
     * next bind puts false back.
     */
    private Map<Integer, Boolean> isCheck = new ConcurrentHashMap<>();
    private OnToastListener toastListener;

    /**
     * With flag false every non-existing row is reset to unticked. With true, rows are ticked in
     * order until 500 are set; with 700 selectable rows, positions after the 500th selectable one
     * keep their earlier state. Existing rows are skipped and do not count toward the 500.
     */
    public void initCheck(boolean flag) {
        if (flag) {
            // at most 500 items are selected at once
            int max = 0;
            for (int i = 0; i < list.size(); i++) {
                if (max < 500) {
                    if (!list.get(i).isExist()) {
                        isCheck.put(i, flag);
                        max++;
                    }
                } else {
                    break;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isExist()) {
                    isCheck.put(i, flag);
                }
            }
        }
    }

    /**
     * Call after morelist has been appended to list: new keys start at the number of earlier rows,
     * so 20 earlier rows means the new rows are keyed 20, 21 and so on. Rows that are isExist()
     * still advance the offset.
     */
    public void addCheck(List<Goods> morelist) {

        int size = list.size() - morelist.size();
        for (int i = 0; i < morelist.size(); i++) {
            if (!morelist.get(i).isExist()) {
                isCheck.put(size + i, false);
            }
        }
    }

    /**
     * Drops every ticked entry and keeps unticked ones; a removed position gets a false entry
     * again when its row is next bound.
     */
    public void remveCheck() {
        Iterator<Map.Entry<Integer, Boolean>> it = isCheck.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            Boolean isSelect = entry.getValue();
            if (isSelect) {
                it.remove();
            }
        }
    }

    /**
     * Counts ticked entries; convert compares the count with the 500 cap before it accepts a new
     * tick.
     */
    private int checkMax() {
        int beans = 0;
        for (Map.Entry<Integer, Boolean> entry : isCheck.entrySet()) {
            Boolean isSelect = entry.getValue();
            if (isSelect) {
                beans++;
            }
        }
        return beans;
    }

    /**
     * This only replaces the list that initCheck and addCheck read, not the adapter's displayed
     * data.
     */
    public void setData(List<Goods> data) {
        this.list = data;
    }


    public GrabAlbumAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
        // list is still the empty field value here, since setData has not yet run.
        initCheck(false);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Goods item) {
        ImageView gIv = helper.getView(R.id.g_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 8, gIv);
        ((TextView) helper.getView(R.id.title_tv)).setText(Html.fromHtml(item.getDesc()));
        helper.setText(R.id.imgCount_tv, item.getImgCount() + "");
        final CheckBox share_cb = helper.getView(R.id.share_cb);
        share_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not caused by a tap, so the setChecked calls made while binding
                // a recycled row never write into the map.
                if (!buttonView.isPressed()) {
                    return;
                }
                int max = checkMax();
                // At the cap a new tick is undone and the row rebound. Unticking is still allowed,
                // so 500 ticked rows can drop to 499 and then accept another tick.
                if (max == 500 && isChecked) {
                    if (toastListener != null) {
                        toastListener.toast();
                    }
                    share_cb.setChecked(false);
                    notifyItemChanged(helper.getPosition());
                    return;
                }
                if (isChecked) {
                    isCheck.put(helper.getPosition(), isChecked);
                } else {
                    isCheck.remove(helper.getPosition());
                }
            }
        });
        // Gives an unseen position a false entry so the setChecked below never unboxes null.
        if (isCheck.get(helper.getPosition()) == null) {
            isCheck.put(helper.getPosition(), false);
        }
        share_cb.setChecked(isCheck.get(helper.getPosition()));
        if (item.isExist()) {
            helper.getView(R.id.ex_tv).setVisibility(View.VISIBLE);
            share_cb.setEnabled(false);
        } else {
            helper.getView(R.id.ex_tv).setVisibility(View.GONE);
            share_cb.setEnabled(true);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return isCheck;
    }

    public void setToastListener(OnToastListener toastListener) {
        this.toastListener = toastListener;
    }

    public interface OnToastListener {
        void toast();
    }
}
