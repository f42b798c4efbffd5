/*
 * Lets the user type a new password, checks its length, and sends it through the presenter
 * together with the logged-in member's phone. initUI shows the phone passed in the intent, and
 * initListener wires the submit and back buttons. A loading dialog is raised on submit, and
 * getCode closes it, shows a toast and finishes the screen.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.PhoneLoginPresenter;
import com.welrolor.lm.contract.PhoneLoginView;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;

/**
 * Screen for entering a new password. It reuses PhoneLoginPresenter and PhoneLoginView: getCode
 * reacts here, as the sign that the change went through, and loginFial shows why it did not.
 */
public class RestPwdActivity extends SuperActivity<PhoneLoginPresenter> implements PhoneLoginView {

    RelativeLayout login_rl;
    EditText pwd_et;
    ImageView back_iv;
    TextView phone_tv;

    /**
     * Read from the intent extra keyed "0" and only displayed. The update request sends the stored
     * member's phone, not this value.
     */
    String phone;

    @Override
    protected PhoneLoginPresenter createPresenter() {
        // Also assigns mPresenter before returning it, so the field is set whatever the base class
        // does with the result.
        mPresenter = new PhoneLoginPresenter(this);
        return mPresenter;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_pwd;
    }

    @Override
    public void initUI() {
        // The status bar is only made translucent on API 19 and up. The light font colour below is
        // applied on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        phone=getIntent().getStringExtra("0");
        phone_tv.setText(phone);
    }

    @Override
    protected void initListener() {
        login_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This test uses the untrimmed text, so input of only spaces gets past it. That
                // input is then rejected by the length check, because its trimmed length is 0.
                if ("".equals(pwd_et.getText().toString())){
                    TToast("请输入新密码");
                    return;
                }
                // Length is counted on the trimmed text, the value sent below, and must be 6 to 12
                // inclusive.
                if (pwd_et.getText().toString().trim().length()>12||pwd_et.getText().toString().trim().length()<6){
                    TToast("请输入6位数新密码");
                    return;
                }

                // The dialog stays up until getCode dismisses it.
                showLoad("正在修改");
                // MemberUtils.getMember() must return a member at this point. The text is trimmed,
                // so "  abc123  " is sent as "abc123".
                mPresenter.updatePwd(MemberUtils.getMember().getPhone(),pwd_et.getText().toString().trim());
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
    public void loginSucc(Member member, String phoneAddress) {

    }

    @Override
    public void loginFial(String error) {
        TToast(error);
    }

    @Override
    public void getCode(String code) {
        // The code argument is never read. Any call to this method is treated as success.
        dismissLoad();
        TToast("修改成功");
        finish();
    }

    @Override
    public void verSucc(String msg) {

    }

}
