/*
 * Binds each category item to a cell with its name and an image loaded through ImageLoadUtil's
 * rounded loader, and forwards a tap on the image to callBack.jump with the item's key and id.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.CategoryItem;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class CCategoryItemAdapter extends MirAdapter<CategoryItem> {

    public callBack mCallBack;

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public CCategoryItemAdapter(Context context, List<CategoryItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(HolderEntity helper, final CategoryItem item) {

        helper.setText(R.id.name_tv,item.getName());
        ImageView imageView = helper.getView(R.id.img_iv);
        ImageLoadUtil.setRoundImage_Normal(mContext, item.getImgUrl(), 8, imageView);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" passes the key as its string form whatever its type, while
                // the id goes through unchanged. mCallBack must be set before any tap, since it is
                // called without a check.
                mCallBack.jump(item.getSkey() + "", item.getScategoryId());
            }
        });
    }

    public interface callBack {
        void jump(String key, int id);
    }
}
