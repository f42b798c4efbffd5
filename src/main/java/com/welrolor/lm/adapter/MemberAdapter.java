/*
 * Binds members with a rounded avatar, an optional level badge and the nickname. Tapping the
 * avatar passes the member to the callBack. The callBack has to be set through setCallBack first,
 * because the click calls it without a null check.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {


    public callBack mCallBack;
    public MemberAdapter(int layoutResId, List<Member> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final Member item) {
        ImageView memberIv = helper.getView(R.id.memberIv);
        // Avatar paths not starting with http are relative and get a fixed host prepended.
        if (item.getHeadImg().startsWith("http")) {
            ImageLoadUtil.setRoundImage_Normal(mContext, item.getHeadImg(), 8, memberIv);
        } else {
            ImageLoadUtil.setRoundImage_Normal(mContext, "https://a.example" + item.getHeadImg(), 8, memberIv);
        }
        ImageView lvIv = helper.getView(R.id.lv_iv);

        // Level ids are compared as strings: "2" through "10" each pick one badge drawable, so
        // level "5" shows lv_zz1. Any other id, including "1" and null, hides the badge; calling
        // equals on the literal keeps a null id from throwing.
        if ("2".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_hj, lvIv);
        } else if ("3".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zs, lvIv);
        } else if ("4".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz, lvIv);
        } else if ("5".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz1, lvIv);
        } else if ("6".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz2, lvIv);
        } else if ("7".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz3, lvIv);
        } else if ("8".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz4, lvIv);
        } else if ("9".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz5, lvIv);
        } else if ("10".equals(item.getLevelId())) {
            lvIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.setImage_Normal(mContext, R.drawable.lv_zz6, lvIv);
        } else {
            // GONE must be set explicitly because a recycled view may still show the badge of a
            // member bound earlier.
            lvIv.setVisibility(View.GONE);
        }

        helper.setText(R.id.name_tv, item.getNickname());
        // Only the avatar is clickable, and its listener is replaced on each bind so it carries
        // the current member.
        memberIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.action(item);
            }
        });

    }

    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void action(Member member);
    }
}
