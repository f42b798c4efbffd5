/*
 * Shows picked images as rounded tiles plus an add tile. The item string "add" is a marker drawn
 * with the add drawable, and every other string is loaded as an image path. Tapping the add tile
 * calls add, and each real image's delete icon calls delete with that image's path.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class SelectImageApdater extends MirAdapter<String> {

    public callBack mCallBack;

    public SelectImageApdater(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(HolderEntity helper, final String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView deleteIv = helper.getView(R.id.delete_iv);
        // The marker is matched by calling equals on the literal, so a null item falls to the
        // image branch.
        if ("add".equals(item)) {

            ImageLoadUtil.setRoundImage_Normal(mContext, R.drawable.add, 8, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.add(item);
                }
            });
            // The add tile hides the delete icon, so a listener left on it from a recycled image
            // row cannot be reached.
            deleteIv.setVisibility(View.GONE);
        } else {
            deleteIv.setVisibility(View.VISIBLE);
            // A row that showed the add tile must not keep opening the picker.
            imageView.setOnClickListener(null);
            ImageLoadUtil.setRoundImage_Normal(mContext, item, 8, imageView);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.delete(item);
                }
            });
        }
    }

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void add(String path);

        void delete(String path);
    }
}
