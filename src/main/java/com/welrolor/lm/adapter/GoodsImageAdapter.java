/*
 * Shows a list of image URLs, each loaded into an ImageView, and reports the tapped URL through
 * callBack.view.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class GoodsImageAdapter extends MirAdapter<String> {

    public callBack mCallBack;
    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public GoodsImageAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Reuses convertView when one is passed and inflates mItemLayoutId otherwise. attachToRoot is
     * false, so the parent's layout params apply but the list adds the view itself.
     */
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mItemLayoutId, parent, false);
        }
        return convertView;
    }

    @Override
    public void convert(HolderEntity helper, final String item) {

        ImageView imageView = helper.getView(R.id.img_iv);
        ImageLoadUtil.setImage_Normal(mContext, item, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallBack must be set before any tap, because it is called without a check.
                mCallBack.view(item);
            }
        });

    }

    public interface callBack{
        void view(String item);
    }

}
