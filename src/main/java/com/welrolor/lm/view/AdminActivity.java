/*
 * Admin menu screen: three rows open other activities, back finishes, and three buttons check
 * their inputs and then call AdminPresenter. Each button shows a loading dialog first; the
 * presenter reports back through setSucc or getSucc, both of which dismiss it and show a toast.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.AdminPresenter;
import com.welrolor.lm.contract.AdminView;
import com.welrolor.lm.utils.StatusBarFontUtil;

public class AdminActivity extends SuperActivity<AdminPresenter> implements AdminView {
    RelativeLayout allRl;
    RelativeLayout xn_rl;
    RelativeLayout kt_rl;
    EditText nums_et;
    Button zjlll;
    Button zjrd;
    ImageView back_iv;
    Button zqBut;
    EditText xcurl_et;
    EditText goods_et;
    EditText sdid_et;

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
    }

    @Override
    protected void initListener() {
        allRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(SYSJActivity.class);
            }
        });
        xn_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(XNSJActivity.class);
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kt_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(KTSJActivity.class);
            }
        });

        // zjlll and zjrd read the same nums_et count. Only an empty string is rejected before
        // Integer.parseInt, which accepts only an optional sign and digits within int range; text
        // such as "1.5" throws NumberFormatException after the loading dialog is shown.
        zjlll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(nums_et.getText().toString())) {
                    TToast("请输入增加数量");
                    return;
                }
                showLoad("正在添加..");
                mPresenter.addviews(Integer.parseInt(nums_et.getText().toString()));
            }
        });

        zjrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(nums_et.getText().toString())) {
                    TToast("请输入增加数量");
                    return;
                }
                showLoad("正在添加..");
                mPresenter.addHost(Integer.parseInt(nums_et.getText().toString()));
            }
        });

        zqBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in the order id, count, album address, and the first empty
                // one stops with a toast.
                if ("".equals(sdid_et.getText().toString())){
                    TToast("请输入商家ID");
                    return;
                }
                if ("".equals(goods_et.getText().toString())) {
                    TToast("请输入抓取数量");
                    return;
                }
                if ("".equals(xcurl_et.getText().toString())) {
                    TToast("请输入相册地址");
                    return;
                }
                showLoad("开始抓取");
                // Only the album address is trimmed; both numbers are parsed as typed, so
                // surrounding spaces make Integer.parseInt throw.
                mPresenter.zhuaqu(Integer.parseInt(sdid_et.getText().toString()),Integer.parseInt(goods_et.getText().toString()), xcurl_et.getText().toString().trim());

            }
        });
    }

    @Override
    protected AdminPresenter createPresenter() {
        mPresenter = new AdminPresenter(this);
        return mPresenter;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    /**
     * Shows a fixed success message, whereas getSucc shows the text supplied by the presenter.
     */
    @Override
    public void setSucc() {
        dismissLoad();
        TToast("操作成功");

    }

    @Override
    public void getSucc(String msg) {
        dismissLoad();
        TToast(msg);
    }
}
