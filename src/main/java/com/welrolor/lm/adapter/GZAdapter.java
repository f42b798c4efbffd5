/*
 * Binds Fans entries to rows showing nickname, remark, a rounded avatar and a level badge, and
 * forwards a tap on the row to callBack.action. Unlike FansAdapter, which loads the badge image
 * through ImageLoadUtil, this adapter sets the drawable as the background of a FlowingLightView
 * for level ids "2" to "10" and hides the view for any other id.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.weigit.FlowingLightView;

import java.util.List;

public class GZAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    public callBack mCallBack;

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public GZAdapter(int layoutResId, List<Fans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Fans item) {
        ImageView imageView = helper.getView(R.id.gz_head_iv);
        helper.setText(R.id.name_tv, item.getNickname());
        helper.setText(R.id.mark_tv, item.getRemark());

        // getHeadImg() must be non-null, because startsWith is called on it. Values such as "" or
        // "/a.png" fall back to the default image.
        if (item.getHeadImg().startsWith("http")) {
            ImageLoadUtil.setRoundImage_Normal(mContext, item.getHeadImg(), 8, imageView);
        }else {
            ImageLoadUtil.setRoundImage_Normal(mContext, "https://assets.example/static/admin/images/head_default.gif", 8, imageView);
        }

        // The level comparisons put the literal first, so a null level id does not throw and
        // simply hides the view. Visibility is set in every branch so a recycled row never keeps
        // the previous item's badge.
        FlowingLightView lv_iv2 = helper.getView(R.id.lv_iv2);

        /**会员等级*/
        if ("2".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_hj);
        }else if ("3".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zs);
        }else if ("4".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz);
        }else if ("5".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz1);
        }else if ("6".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz2);
        }else if ("7".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz3);
        }else if ("8".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz4);
        }else if ("9".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz5);
        }else if ("10".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            lv_iv2.setBackgroundResource(R.drawable.lv_zz6);
        }else{
            lv_iv2.setVisibility(View.GONE);
        }

        /**跳转新的页面*/
        RelativeLayout relativeLayout = helper.getView(R.id.gz_rl);
        // mCallBack must be set before any tap, because it is called without a check.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.action(item);
            }
        });

    }

    public interface callBack{
        void action(Fans item);
    }
}
