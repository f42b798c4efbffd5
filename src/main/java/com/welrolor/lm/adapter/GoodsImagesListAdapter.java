/*
 * Binds goods to cells showing a rounded cover image and the image count, and forwards a tap
 * anywhere in the cell's goos_rl container to callBack.info.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class GoodsImagesListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public callBack mCallBack;

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public GoodsImagesListAdapter(int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {

        ImageView imageView = helper.getView(R.id.goods_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImg(), 8, imageView);
        // Concatenating with "" hands setText a String, so the count is not mistaken for a string
        // resource id, as a bare int passed to setText would be.
        helper.setText(R.id.imgCount_tv, item.getImgCount() + "");

        helper.getView(R.id.goos_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.info(item);
            }
        });

    }

    public interface callBack{
        void info(Goods item);
    }
}
