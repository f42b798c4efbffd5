/*
 * Ranks members in a list: each row shows its one-based position, a colour for that rank, a
 * rounded avatar, the nickname and the remark. The rank comes from the holder's position, so it
 * follows list order and no field of Member.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class HostAdapter extends MirAdapter<Member> {

    public HostAdapter(Context context, List<Member> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(HolderEntity helper, final Member item) {
        ImageView headIv = helper.getView(R.id.head_iv);

        helper.setText(R.id.number_tv, (helper.getPosition() + 1) + "");
        TextView tv = helper.getView(R.id.number_tv);
        // Positions 0 to 3 each get their own colour and every later row shares one; setting a
        // colour in every branch also overwrites the colour a recycled row had.
        if (helper.getPosition() == 0) {
            tv.setTextColor(Color.parseColor("#FF3200"));
        } else if (helper.getPosition() == 1) {
            tv.setTextColor(Color.parseColor("#FC5C0D"));
        } else if (helper.getPosition() == 2) {
            tv.setTextColor(Color.parseColor("#FBAF02"));
        } else if (helper.getPosition() == 3) {
            tv.setTextColor(Color.parseColor("#CEA38E"));
        } else {
            tv.setTextColor(Color.parseColor("#C5CEDB"));
        }
        // Avatar paths not starting with http are treated as relative and prefixed with a fixed
        // host.
        if (item.getHeadImg().startsWith("http")) {
            ImageLoadUtil.setRoundImage_Normal(mContext, item.getHeadImg(), 3, headIv);
        } else {
            ImageLoadUtil.setRoundImage_Normal(mContext, "https://a.example" + item.getHeadImg(), 3, headIv);
        }
        helper.setText(R.id.name_tv, item.getNickname());
        helper.setText(R.id.remk_tv, item.getRemark());

    }
}
