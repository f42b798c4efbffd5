/*
 * Runs a code check for a phone number. The number comes from the starting intent,
 * PhoneLoginPresenter is asked to send a code, and a 60-second countdown starts on hqyzm_tv.
 * Tapping ok_tv sends the typed code to codeVer. The presenter answers through one of two
 * callbacks: verSucc opens UpdatePwdActivity with the number, and loginFial shows the error.
 */
package com.welrolor.lm.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.PhoneLoginPresenter;
import com.welrolor.lm.contract.PhoneLoginView;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.CountDownTimerUtils;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.EditTextView;

public class VerCodeActivity extends SuperActivity<PhoneLoginPresenter> implements PhoneLoginView {

    EditTextView yzm_et;
    ImageView back_iv;
    TextView hqyzm_tv;
    TextView phone_tv;
    TextView ok_tv;
    String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_code;
    }

    @Override
    public void initUI() {
        // The number arrives as the string extra under key "0". When it is empty, no code is
        // requested and phone_tv keeps its layout text, but the countdown below still starts.
        phone=getIntent().getStringExtra("0");
        if(!StringUtils.isEmpty(phone)){
            mPresenter.getCode(phone);
            phone_tv.setText("+86 "+phone);
        }
        // 60000 ms in steps of 1000 ms gives 60 ticks. The timer is given hqyzm_tv, which is the
        // same view whose click asks for a new code.
        CountDownTimerUtils countDownTimerUtils=new CountDownTimerUtils(hqyzm_tv,60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yzm_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged() returned: " + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        hqyzm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a new code for the same number and counts down again.
                mPresenter.getCode(phone);
                new CountDownTimerUtils(hqyzm_tv,60000, 1000).start();
            }
        });

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No text, or fewer than 6 characters, stops here with a toast. Anything longer is
                // sent exactly as typed, with no trimming and no upper limit.
                if(yzm_et.getText()==null||yzm_et.getText().length()<6){
                    TToast("请填写验证码");
                    return;
                }
                // The loading indicator is shown before codeVer is sent, so it is up while the
                // presenter checks the code.
                showLoad("正在校验");
                mPresenter.codeVer(phone,yzm_et.getText().toString());
            }
        });

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void loginFial(String error) {
        TToast(error);
    }

    @Override
    public void loginSucc(Member member, String result) {

    }

    @Override
    public void verSucc(String result) {
        TToast("验证成功");
        // The number is passed on to UpdatePwdActivity. finish() then removes this screen, so Back
        // from there does not come back to it.
        goTo(UpdatePwdActivity.class,phone);
        finish();
    }
    @Override
    protected PhoneLoginPresenter createPresenter() {
        // Stores the new presenter in mPresenter as well as returning it, so initUI and every
        // listener use this same instance.
        return mPresenter=new PhoneLoginPresenter(this);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }



}
