/*
 * Binds Goods cards: a thumbnail from the first URL in the item's JSON image list, the poster's
 * avatar and nickname, an HTML description, a view count and an image count. Taps on the share,
 * thumbnail, title and shop areas go to four separate callBack methods, which must be set through
 * setCallBack before any tap. setShowShare shows or hides the share area on all rows.
 */
package com.welrolor.lm.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HotListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;
    private boolean isShowShare;

    public HotListAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    public void setShowShare(boolean isShowShare) {
        this.isShowShare = isShowShare;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        // The share area hidden here is the same view given a click listener below, so while
        // hidden it cannot be tapped.
        helper.setVisible(R.id.share_rl, isShowShare);
        ImageView goodsIv = helper.getView(R.id.goods_iv);
        ImageView headIv = helper.getView(R.id.head_iv);
        // A recycled row drops the previous item's thumbnail (and its pending load) first.
        Glide.clear(goodsIv);
        if (item.getImgs() != null && !item.getImgs().isEmpty()) {

            ArrayList<String> goodsImgs = new Gson().fromJson(item.getImgs(),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());

            // The parse is cached on the item only if the item had no list yet.
            if (null == item.getGoodsImgs()) {
                item.setGoodsImgs(goodsImgs);
            }
            // The count prefers the size of the parsed list, so a JSON array of 3 URLs shows 3
            // whatever getImgCount returns. The stored count is used when imgs is absent, empty or
            // an empty array.
            if (goodsImgs.size() > 0) {
                ImageLoadUtil.setRoundImage_Normal(mContext,
                        goodsImgs.get(0), 8, goodsIv);
                helper.setText(R.id.imgCount_tv, goodsImgs.size() + "");
            } else {
                helper.setText(R.id.imgCount_tv, item.getImgCount() + "");
            }

        } else {
            helper.setText(R.id.imgCount_tv, item.getImgCount() + "");
        }

        ImageLoadUtil.setRoundImage_Normal(mContext,
                item.getHeadImg(), 3, headIv);

        helper.setText(R.id.name_tv, "" + item.getNickname());
        TextView titleTv = helper.getView(R.id.title_tv);
        // Html.fromHtml renders markup in the description instead of showing the tags as text.
        titleTv.setText(Html.fromHtml(item.getDesc()));
        RelativeLayout shareRl = helper.getView(R.id.share_rl);
        RelativeLayout shopRl = helper.getView(R.id.shop_rl);

        helper.setText(R.id.hot_tv, item.getViewed() + "");
        // Listeners are rebound on every bind so a recycled card reports its current item.
        shareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.share(item);
            }
        });
        goodsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.showImg(item);
            }
        });
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.info(item);
            }
        });
        shopRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.shop(item);
            }
        });

    }

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void share(Goods goods);

        void showImg(Goods goods);

        void info(Goods goods);


        void shop(Goods goods);
    }
}
