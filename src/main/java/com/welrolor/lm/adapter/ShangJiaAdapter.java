/*
 * Binds each ThinkUser to one list row through BaseQuickAdapter, showing a circular head image,
 * the nickname, the description and the registration time.
 */
package com.welrolor.lm.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.ThinkUser;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class ShangJiaAdapter extends BaseQuickAdapter<ThinkUser, BaseViewHolder> {


    public ShangJiaAdapter(int layoutResId, List<ThinkUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThinkUser item) {
        ImageView imageView=helper.getView(R.id.head_iv);
        ImageLoadUtil.setCirlcleImage_Normals(mContext,item.getHeadImg(),imageView);
        helper.setText(R.id.name_tv, item.getNickname());
        helper.setText(R.id.desc_tv,item.getDesc());
        // The creation time becomes a string by appending an empty string, then
        // DateUtil.timeStamp2Date formats it, and the result is shown after the 注册时间 label.
        helper.setText(R.id.time_tv,"注册时间:"+ DateUtil.timeStamp2Date(item.getCreateTime()+""));

    }
}
