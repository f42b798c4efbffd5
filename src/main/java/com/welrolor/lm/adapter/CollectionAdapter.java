/*
 * Binds saved goods to rows with an image, a description, a remove button, a tappable row area and
 * an optional share button, and routes each tap to one of callBack's three methods. A single
 * isShowShare flag controls the share button on every row. setShowShare changes the flag and
 * rebinds all rows so the change shows at once.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;

    /**
     * Must be set before any tap, because all three click handlers call mCallBack without a null
     * check.
     */
    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public CollectionAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    private boolean isShowShare;

    public void setShowShare(boolean isShow) {
        isShowShare = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {

        // Visibility is reapplied on every bind because recycled rows otherwise keep the share
        // button state left by the previous item.
        helper.setVisible(R.id.share_but, isShowShare);
        ImageView imageView = helper.getView(R.id.goods_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 6, imageView);
        helper.setText(R.id.title_tv, item.getDesc());

        /**移除收藏*/
        helper.getView(R.id.del_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.del(item);
            }
        });

        /**点入商品*/
        helper.getView(R.id.collect_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mCallBack.action(item);
            }
        });

        TextView textView = helper.getView(R.id.share_but);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mCallBack.share(item);
            }
        });

    }

    public interface callBack{
        void del(Goods item);
        void action(Goods item);
        void share(Goods item);
    }

}
