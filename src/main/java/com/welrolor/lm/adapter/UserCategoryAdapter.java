/*
 * Lists Category names and passes the tapped Category to the callBack given through setCallBack.
 */
package com.welrolor.lm.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public class UserCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public callBack mCallBack;
    public UserCategoryAdapter(int layoutResId, List<Category> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category item) {
        // Prefixing an empty string turns a null name into the text "null" rather than passing
        // null to setText.
        helper.setText(R.id.name_tv,""+item.getName());
        RelativeLayout category_rl=helper.getView(R.id.category_rl);
        category_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallBack must be set before a row is tapped, since it is called without a
                // check.
                mCallBack.action(item);
            }
        });
    }


    public void setCallBack(callBack callBack) {
        mCallBack = callBack;
    }

    public interface callBack {
        void action(Category category);
    }
}
