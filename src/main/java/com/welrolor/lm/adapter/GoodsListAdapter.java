/*
 * Binds goods to rows with a rounded image, a price, a description, an image count and four tap
 * targets. The image goes to view, the share button to share, the down_rl area to down, and the
 * goos_rl row to info. Share button visibility follows one adapter-wide flag, which setShowShare
 * updates before rebinding every row.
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
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.StringUtils;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public GoodsListAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    private boolean isShowShare;

    public void setShowShare(boolean isShow) {
        isShowShare = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        // This is applied on every bind so recycled rows pick up the current flag.
        helper.setVisible(R.id.share_but, isShowShare);

        ImageView imageView = helper.getView(R.id.goods_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 8, imageView);
        // The price is shown only when it parses above 1, and it keeps its original text: "12.80"
        // shows as "￥12.80", while "0.5", "1" or a non-numeric price shows blank.
        if (!StringUtils.isEmpty(item.getPrice())){
            // parseDouble trims surrounding spaces and accepts exponent forms, so " 3 " or "1e2"
            // passes the test and is shown in its raw text, for example "￥1e2".
            try {
                if (Double.parseDouble(item.getPrice())>1){
                    helper.setText(R.id.price_tv,"￥"+item.getPrice());
                }else{
                    helper.setText(R.id.price_tv,"");
                }
            } catch (NumberFormatException e) {
                helper.setText(R.id.price_tv,"");
            }
        }else{
            helper.setText(R.id.price_tv,"");
        }

        helper.setText(R.id.title_tv, item.getDesc());
        TextView textView = helper.getView(R.id.share_but);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.view(item);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.share(item);
            }
        });

        RelativeLayout downRl = helper.getView(R.id.down_rl);
        // Concatenating with "" gives setText a String rather than an int that would be read as a
        // string resource id.
        helper.setText(R.id.imgCount_tv,item.getImgCount()+"");
        downRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.down(item);
            }
        });

        // Both the row container and the image have listeners. A tap on the image is handled by
        // the image's own listener and goes to view, not info.
        helper.getView(R.id.goos_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.info(item);
            }
        });

    }

    public interface callBack {
        void view(Goods item);
        void share(Goods item);
        void down(Goods item);
        void info(Goods item);
    }

}
