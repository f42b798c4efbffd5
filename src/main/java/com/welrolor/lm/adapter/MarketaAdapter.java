/*
 * Binds Market rows: a strip of member avatars fed from getMemberVos, the market image, name,
 * address and a member count.
 */
package com.welrolor.lm.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.weigit.discussionavatarview.DiscussionAvatarView;

import java.util.List;

public class MarketaAdapter extends BaseQuickAdapter<Market, BaseViewHolder> {

    public MarketaAdapter(int layoutResId, List<Market> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Market item) {
        DiscussionAvatarView daview = helper.getView(R.id.daview);
        // The avatar view is refilled on each bind so a recycled row shows this market's members.
        daview.initDatas(item.getMemberVos());
        ImageView imgIv = helper.getView(R.id.img_iv);
        ImageLoadUtil.setImage_Normal(mContext, item.getImg(), imgIv);
        helper.setText(R.id.name_tv, item.getName() + "");
        helper.setText(R.id.address_tv, item.getAddress() + "");
        // The count is wrapped in fixed Chinese text, so a count of 12 shows as 入驻 12人.
        helper.setText(R.id.nums_tv, "入驻 " + item.getNums() + "人");
    }
}
