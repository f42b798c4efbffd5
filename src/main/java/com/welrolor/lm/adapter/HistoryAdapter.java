/*
 * Binds Goods rows with a thumbnail taken from the first URL in the item's JSON image list, plus
 * the description. Three actions, delete, open and share, are forwarded to a callBack.
 * setShowShare shows or hides the share button on all rows by rebinding the list. Clicks call
 * mCallBack directly, so setCallBack has to be called first.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;
    private boolean isShowShare;

    public HistoryAdapter(int layoutResId, List<Goods> data) {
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
        // A recycled row drops the previous item's thumbnail (and its pending load) first.
        Glide.clear(goodsIv);

        // imgs is a JSON array of image URLs and is parsed on each bind. An absent or empty string
        // leaves the thumbnail empty.
        if (item.getImgs() != null && !item.getImgs().isEmpty()) {

            ArrayList<String> goodsImgs = new Gson().fromJson(item.getImgs(),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            // The parsed list is stored on the item only once, so an item that already carries
            // goodsImgs keeps them; the thumbnail below still uses the fresh parse.
            if (null == item.getGoodsImgs()) {
                item.setGoodsImgs(goodsImgs);
            }
            // An empty JSON array leaves the thumbnail empty after the Glide.clear above.
            if (goodsImgs.size() > 0) {
                ImageLoadUtil.setRoundImage_Normal(mContext,
                        goodsImgs.get(0), 8, goodsIv);
            }
        }
        helper.setText(R.id.title_tv, item.getDesc());
        // Listeners are rebound on each bind so a recycled row acts on its current item.
        helper.getView(R.id.del_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.del(item);
            }
        });

        helper.getView(R.id.collect_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.action(item);
            }
        });
        helper.getView(R.id.share_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.share(item);
            }
        });

    }

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void del(Goods goods);

        void action(Goods goods);

        void share(Goods goods);
    }

}
