/*
 * Binds each Shop to a list row with its name, remark, rounded head image and level badge, and
 * passes a tap on the row to the callBack set by the owner. A head image URL that does not start
 * with "http" is replaced by a fixed default avatar. The badge drawable is chosen from the level
 * id string and is hidden for any other value.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Shop;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.weigit.FlowingLightView;

import java.util.List;

/**
 *  店铺列表
 */

public class ShopAdapter extends BaseQuickAdapter<Shop, BaseViewHolder> {
    /**
     * Must be set through setCallBack before any row is tapped, because the click handler calls it
     * directly.
     */
    public callBack mCallBack;


    public ShopAdapter(int layoutResId, List<Shop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Shop item) {
        ImageView imageView=helper.getView(R.id.head_iv);
        helper.setText(R.id.name_tv,item.getNickname());
        helper.setText(R.id.mark_tv,item.getRemark());
        if(item.getHeadImg().startsWith("http")){
            ImageLoadUtil.setRoundImage_Normal(mContext,item.getHeadImg(),8,imageView);
        }else{
            ImageLoadUtil.setRoundImage_Normal(mContext,"https://static.example/static/admin/images/head_default.gif",8,imageView);  // 默认头像
        }

        RelativeLayout shop_rl=helper.getView(R.id.shop_rl);
        // A new listener is set on every bind, so the captured item always matches the row's
        // current data after recycling.
        shop_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.action(item);
            }
        });

        // Level ids "2" to "10" each pick one badge drawable and make the badge visible. "1", null
        // or any other string hides it with GONE, which also clears a badge left on a recycled
        // row.
        FlowingLightView lv_iv2 = helper.getView(R.id.lv_iv2);
        if ("2".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_hj);
        } else if ("3".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zs);
        } else if ("4".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz);
        } else if ("5".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz1);
        } else if ("6".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz2);
        } else if ("7".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz3);
        } else if ("8".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz4);
        } else if ("9".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz5);
        } else if ("10".equals(item.getLevelId())) {
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz6);
        } else {
            lv_iv2.setVisibility(View.GONE);
        }
    }



    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void action(Shop shop);
    }
}
