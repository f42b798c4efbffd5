/*
 * Binds goods posts to feed rows with a rounded goods image, the poster's avatar and nickname, an
 * HTML-rendered description, an image count, a relative update time, and share and shop areas.
 * Four tap targets each call a different callBack method. The share area's visibility follows one
 * adapter-wide flag, which setShowShare updates before refreshing all rows.
 */
package com.welrolor.lm.adapter;

import android.text.Html;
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

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public GoodsAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    private boolean isShowShare;

    public void setShowShare(boolean isShow) {
        isShowShare = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        helper.setVisible(R.id.share_rl, isShowShare);

        ImageView imageView = helper.getView(R.id.goods_iv);
        ImageView headIv = helper.getView(R.id.head_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 8, imageView);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getHeadImg(), 3, headIv);
        // Appending "" makes a null nickname show as the text "null" instead of failing.
        helper.setText(R.id.name_tv, item.getNickname() + "");
        TextView textView = helper.getView(R.id.title_tv);
        // Html.fromHtml parses the description as markup, so tags such as <br> or <b> render as
        // formatting rather than as literal text. The info click listener below is attached to
        // this same view.
        textView.setText(Html.fromHtml(item.getDesc()));

        RelativeLayout shareRl = helper.getView(R.id.share_rl);
        RelativeLayout shopRl = helper.getView(R.id.shop_rl);
        helper.setText(R.id.imgCount_tv, item.getImgCount() + "");
        // updateTime must be non-null, since intValue is called on it before GetTimeAgo formats
        // the result.
        helper.setText(R.id.time_tv, GetTimeAgo.getTimeAgo(item.getUpdateTime().intValue()));

        shareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.share(item);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.showImg(item);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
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

    public interface callBack {
        void share(Goods item);
        void info(Goods item);
        void shop(Goods item);
        void showImg(Goods item);
    }

}
