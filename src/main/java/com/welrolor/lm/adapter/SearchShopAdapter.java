/*
 * Binds member search results with a circular avatar, nickname and remark, and forwards a tap
 * anywhere on the row to an optional callBack.
 */
package com.welrolor.lm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.base.HolderEntity;
import com.welrolor.lm.adapter.base.MirAdapter;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

public class SearchShopAdapter extends MirAdapter<Member> {

    public SearchShopAdapter(Context context, List<Member> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public callBack mCallBack;

    @Override
    public void convert(HolderEntity helper, final Member item) {
        helper.setText(R.id.nick_tv, item.getNickname());

        ImageView headIv = helper.getView(R.id.head_iv);
        // Unlike the ranked and member lists, the avatar URL is passed as it is, with no host
        // prefix for relative paths.
        ImageLoadUtil.setCirlcleImage_Normals(mContext, item.getHeadImg(), headIv);
        helper.setText(R.id.rmak_tv, item.getRemark());

        helper.getView(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing, so this adapter can be bound before
                // setCallBack is called.
                if (mCallBack != null) {
                    mCallBack.action(item);
                }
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
