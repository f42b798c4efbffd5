/*
 * Binds Fans entries to rows showing nickname, remark, a rounded avatar and a level badge, and
 * sends a tap on the whole row to callBack.action. The badge is chosen by comparing the level id
 * string against "2" through "10", each mapped to its own drawable; any other value hides the
 * badge. The avatar is loaded from the entry's own URL only when that URL starts with http, and
 * from a fixed default image otherwise.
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

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    public callBack mCallBack;

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public FansAdapter(int layoutResId, List<Fans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Fans item) {
        ImageView imageView = helper.getView(R.id.fs_head_iv);
        helper.setText(R.id.name_tv, item.getNickname());
        helper.setText(R.id.mark_tv, item.getRemark());

        // getHeadImg() must be non-null, since startsWith is called on it directly. An empty or
        // relative value such as "/img/a.png" takes the default-image branch.
        if (item.getHeadImg().startsWith("http")) {
            ImageLoadUtil.setRoundImage_Normal(mContext, item.getHeadImg(), 8, imageView);
        }else {
            ImageLoadUtil.setRoundImage_Normal(mContext, "https://assets.example/static/admin/images/head_default.gif", 8, imageView);
        }

        // Each test is written as "2".equals(...), so a null level id does not throw and simply
        // falls through to hiding the badge. Every branch sets visibility explicitly because a
        // recycled row may still show a badge from an earlier item. For example, level "1" or "11"
        // sets GONE.
        ImageView lv_iv2 = helper.getView(R.id.lv_iv2);

        /**会员等级*/
        if ("2".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_hj,lv_iv2);
        }else if ("3".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zs,lv_iv2);
        }else if ("4".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz,lv_iv2);
        }else if ("5".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz1,lv_iv2);
        }else if ("6".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz2,lv_iv2);
        }else if ("7".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz3,lv_iv2);
        }else if ("8".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz4,lv_iv2);
        }else if ("9".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz5,lv_iv2);
        }else if ("10".equals(item.getLevelId())){
            lv_iv2.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext,R.drawable.lv_zz6,lv_iv2);
        }else{
            lv_iv2.setVisibility(View.GONE);
        }


        /**跳转新的页面*/
        RelativeLayout relativeLayout = helper.getView(R.id.fans_rl);
        // mCallBack must be set before the row is tapped, because it is called without a null
        // check.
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
