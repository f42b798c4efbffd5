/*
 * Sets a new password for the phone number passed in the intent extra "0". Tapping login_rl checks
 * the two fields, shows a loading message and sends the trimmed password to
 * PhoneLoginPresenter.updatePwd. loginSucc and getCode both answer with the same success toast and
 * close the screen, loginFial shows the message it receives, and verSucc does nothing.
 */
package com.welrolor.lm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.PhoneLoginPresenter;
import com.welrolor.lm.contract.PhoneLoginView;
import com.welrolor.lm.http.vo.Member;

public class UpdatePwdActivity extends SuperActivity<PhoneLoginPresenter> implements PhoneLoginView {

    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.pwd_c_et)
    EditText pwd_c_et;
    @BindView(R.id.iv_back)
    ImageView back_iv;
    @BindView(R.id.login_rl)
    RelativeLayout login_rl;

    String phone;

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {
        // phone stays null if the extra is absent, and it is then passed to updatePwd as it is.
        phone = getIntent().getStringExtra("0");
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void initListener() {

        login_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure: empty, trimmed length outside
                // 6 to 12, empty confirmation, then an exact match of the two texts; for example
                // abc12, five characters, gets the length toast, while 123456 passes it.
                if ("".equals(pwd_et.getText().toString())) {
                    TToast("请输入新密码");
                    return;
                } else if (pwd_et.getText().toString().trim().length() > 12 || pwd_et.getText().toString().trim().length() < 6) {
                    TToast("请输入6位数新密码");
                    return;
                } else if ("".equals(pwd_c_et.getText().toString())) {
                    TToast("请再次确认密码");
                    return;
                } else if (!pwd_et.getText().toString().equals(pwd_c_et.getText().toString())) {
                    TToast("请再次确认密码");
                    return;
                }

                showLoad("正在修改");
                // The length check and the sent value are trimmed; the match check compares the
                // untrimmed text.
                mPresenter.updatePwd(phone, pwd_et.getText().toString().trim());

            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected PhoneLoginPresenter createPresenter() {
        mPresenter = new PhoneLoginPresenter(this);
        return mPresenter;
    }

    /**
     * Both success callbacks end the screen, so whichever one the presenter calls after updatePwd
     * closes it.
     */
    @Override
    public void loginSucc(Member member, String token) {
        TToast("修改成功");
        finish();
    }

    @Override
    public void loginFial(String msg) {
        TToast(msg);
    }

    @Override
    public void getCode(String result) {
        TToast("修改成功");
        finish();
    }

    @Override
    public void verSucc(String result) {

    }
}
