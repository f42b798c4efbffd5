package com.welrolor.lm.weigit.discussionavatarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.DensityUtil;
import com.welrolor.lm.utils.ImageLoadUtil;

import java.util.List;

/**
 * 一排叠在一起的圆形头像 后一个压住前一个的一部分 最多显示 5 个
 */
public class DiscussionAvatarView extends LinearLayout {

    private static final int MAX_COUNT = 5;

    public DiscussionAvatarView(Context context) {
        super(context);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(List<Member> members) {
        removeAllViews();
        if (members == null) {
            return;
        }
        int size = DensityUtil.dipToPix(getContext(), 30);
        for (int i = 0; i < members.size() && i < MAX_COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = -size / 3;
            }
            addView(imageView, lp);
            ImageLoadUtil.setCirlcleImage_Normals(getContext(), members.get(i).getHeadImg(), imageView);
        }
    }
}
