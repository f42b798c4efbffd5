/*
 * Binds each Goods row: a rounded thumbnail, the description, the image count, a relative update
 * time and a pin label. Five row actions go to a callBack. setShowShare shows or hides the share
 * button on every row by rebinding the whole list. A listener must be registered through
 * setCallBack before any row is tapped, because each click handler calls mCallBack directly.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.GetTimeAgo;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class GoodsXCListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;
    /**
     * Read on every bind, so a change only shows after the notifyDataSetChanged in setShowShare.
     */
    private boolean isShowShare;

    public GoodsXCListAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    public void setShowShare(boolean isShowShare) {
        this.isShowShare = isShowShare;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        helper.setVisible(R.id.share_but, isShowShare);
        ImageView goodsIv = helper.getView(R.id.goods_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 8, goodsIv);
        helper.setText(R.id.title_tv, item.getDesc());
        RelativeLayout goodsRl = helper.getView(R.id.goods_rl);
        helper.setText(R.id.imgCount_tv, item.getImgCount() + "");
        TextView setTopTv = helper.getView(R.id.setTop_tv);
        // A positive top time marks the item as already pinned; zero or less shows the plain pin
        // label. The same label is tapped for setTop in both states, and the callback receives the
        // item so it can read its top time.
        if (item.getTopTime() > 0) {
            setTopTv.setText("已置顶");
        } else {
            setTopTv.setText("置顶");
        }
        TextView delTv = helper.getView(R.id.del_tv);
        TextView downTv = helper.getView(R.id.down_tv);
        helper.setText(R.id.time_tv, GetTimeAgo.getTimeAgo(item.getUpdateTime()));

        // Listeners are rebound on every bind so a recycled row reports the item it now shows, not
        // one bound earlier.
        helper.getView(R.id.share_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.share(item);
            }
        });

        goodsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.info(item);
            }
        });
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.del(item);

            }
        });
        downTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.down(item);
            }
        });
        setTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.setTop(item);

            }
        });

    }

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void share(Goods goods);

        void del(Goods goods);

        void down(Goods goods);

        void setTop(Goods goods);


        void info(Goods goods);
    }
}
