/*
 * Collects a check-in request made of the wxAccount text, a phone number and a category chosen
 * from a list loaded through CheckInPresenter. initUI asks for the categories; setCategory stores
 * them and preselects the first, and tapping type_tv opens a picker over the same list. Submitting
 * checks both text fields and passes them with categoryId to the presenter; setSucc then closes
 * the screen, while setFial only shows the message.
 */
package com.welrolor.lm.view;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.CheckInPresenter;
import com.welrolor.lm.contract.CheckInView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.weigit.dialog.CategoryPickerDialg;

import java.util.ArrayList;
import java.util.List;

public class CheckInActivity extends SuperActivity<CheckInPresenter> implements CheckInView {

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.submit_but)
    Button submit_but;

    @BindView(R.id.wxAccount_et)
    EditText wxAccount;

    @BindView(R.id.phone_et)
    EditText phone;


    @BindView(R.id.type_tv)
    TextView type_tv;
    /**
     * Stays 0 until setCategory or a pick sets it, so a submit made before categories load sends
     * 0.
     */
    private int categoryId;


    private List<Category> categories;

    CategoryPickerDialg pickerDialg;

    @Override
    protected void afterCreate() {

    }



    @Override
    protected CheckInPresenter createPresenter() {
        return mPresenter = new CheckInPresenter(this);
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            translucentStatusBar();
        StatusBarFontUtil.setLightStatusBarColor(this);
        mPresenter.getCategory();
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submit_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exact emptiness is rejected; text made only of spaces passes to submit
                // unchanged.
                if ("".equals(wxAccount.getText().toString())) {
                    TToast("请输入微信号");
                    return;
                }
                if ("".equals(phone.getText().toString())) {
                    TToast("请输入手机号");
                    return;
                }
                showLoad("申请提交中");
                mPresenter.submit(phone.getText().toString(), wxAccount.getText().toString(), categoryId);
            }
        });
        type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPickerView();
            }
        });
    }

    /**
     * Reads categories, so this does nothing until setCategory has run.
     */
    private void showPickerView() {
        if (categories == null) {
            return;
        }
        final List<String> listData = getData();
        // A new picker is built on each tap; it starts on the first item and cannot be closed by
        // tapping outside it.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(CheckInActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes both listData and categories, which line up because getData
                // builds the names in the same order as categories.
                type_tv.setText(listData.get(options1));
                type_tv.setTextColor(Color.parseColor("#333333"));
                categoryId = categories.get(options1).getId();
            }
        })
                .setSelectOptions(0)//设置选择滚动项
                .setOutSideCancelable(false)
                .build();


        pvOptions.setPicker(listData);//一级选择器
        pvOptions.show();
    }

    /**
     * Maps categories to their names position by position; for example, [A (id 3), B (id 7)] gives
     * ["A", "B"], so picking index 1 sets categoryId to 7.
     */
    private List<String> getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            list.add(categories.get(i).getName());
        }
        return list;
    }

    @Override
    public void setSucc(String msg) {
        // The text in msg is ignored; a fixed success message is shown before the screen closes.
        TToast("提交成功!");
        finish();
    }

    @Override
    public void setFial(String msg) {
        TToast(msg);
    }

    /**
     * Drops the first entry of the received list, which changes the caller's list, copies the rest
     * and preselects the new first entry; for example, [X, A, B] shows A and stores its id. The
     * list must hold at least two entries for the get(0) calls to succeed.
     */
    @Override
    public void setCategory(List<Category> list) {
        list.remove(0);
        categories = new ArrayList<>();
        categories.addAll(list);
        categoryId = list.get(0).getId();
        type_tv.setText(list.get(0).getName());
        type_tv.setTextColor(Color.parseColor("#333333"));
    }
}
