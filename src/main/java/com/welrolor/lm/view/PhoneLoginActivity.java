/*
 * Handles login by phone number and password, with a WeChat login button and a forgot-password
 * link as alternatives. Login and WeChat clicks are refused until login_cb, the agreement
 * checkbox, is checked; the login click then checks both fields and passes them to
 * PhoneLoginPresenter.login. The presenter reports back through loginSucc, which stores the
 * member, user id and token and opens MainActivity, or through loginFial, which shows the message.
 * getCode and verSucc come from PhoneLoginView and are empty here.
 */
package com.welrolor.lm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.PhoneLoginPresenter;
import com.welrolor.lm.contract.PhoneLoginView;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;

public class PhoneLoginActivity extends SuperActivity<PhoneLoginPresenter> implements PhoneLoginView {

    ImageView back_iv;
    /**
     * acconut_et holds the phone number and pwd_et the password; both are read as plain strings on
     * each click.
     */
    EditText acconut_et, pwd_et;
    RelativeLayout login_rl;
    CheckBox login_cb;

    TextView yhxy_tv, yscl_tv, tips_iv, wjmm_tv;

    ImageView  wx_iv;

    /**
     * Created and registered in initUI; the WeChat click handler relies on it being set.
     */
    private IWXAPI api = null;

    SendAuth.Req req = new SendAuth.Req();
    @Override
    protected PhoneLoginPresenter createPresenter() {
        return mPresenter = new PhoneLoginPresenter(this);
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first, so it closes even when a check below rejects the
                // click.
                hideKeyboard(pwd_et);

                if (!login_cb.isChecked()) {
                    VISIBLE(tips_iv);
                    return;
                }

                // Checks run in the order agreement, phone number, password; the first failure
                // shows its message and stops. Only emptiness is checked here, so a non-empty
                // number of any length reaches the presenter.
                if ("".equals(acconut_et.getText().toString())) {
                    TToast("请输入手机号码");
                    return;
                }

                if ("".equals(pwd_et.getText().toString())) {
                    TToast("请输入密码");
                    return;
                }

                showLoad("正在登陆");
                mPresenter.login(acconut_et.getText().toString(), pwd_et.getText().toString());
            }
        });

        wjmm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forgot-password needs a number of exactly 11 characters: an empty field and, for
                // example, a 10-character entry are both rejected before VerCodeActivity opens
                // with the number. No agreement check applies on this path.
                if ("".equals(acconut_et.getText().toString())) {
                    TToast("请输入手机号码");
                    return;
                }

                if (acconut_et.getText().toString().length() != 11) {
                    TToast("请输入正确的手机号");
                    return;
                }

                goTo(VerCodeActivity.class, acconut_et.getText().toString());
            }
        });

        yhxy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(WebViewActivity.class, "file:///android_asset/userAgreement.html", "用户协议");
            }
        });

        yscl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(WebViewActivity.class, "file:///android_asset/privacyAgreement.html", "隐私声明");
            }
        });

        login_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GONE(tips_iv);
                }
            }
        });

        // Same agreement gate and authorization request as the WeChat buttons on LoginActivity,
        // using this class's own api and req.
        wx_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!login_cb.isChecked()) {
                    VISIBLE(tips_iv);
                    return;
                }

                if (api.isWXAppInstalled()) {
                    showLoad("正在加载...");
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_login";
                    api.sendReq(req);
                } else {
                    TToast("请先安装微信~");
                }
            }
        });
    }

    @Override
    protected View getStatusBar() {
        return null;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }

        StatusBarFontUtil.setLightStatusBarColor(this);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void verSucc(String userId) {

    }

    @Override
    public void loginSucc(Member member, String token) {
        // Persists the member, its id under userId and the token under app_token, then opens
        // MainActivity and finishes, so going back does not return to the login form.
        MemberUtils.saveMember(member);
        PreferenceUtils.getInstance().setPrefInt("userId", member.getId());
        PreferenceUtils.setDefStr("app_token", token);
        startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void loginFial(String msg) {
        // Shows the presenter's failure message as a toast; the fields keep their contents for
        // another attempt.
        TToast(msg);
    }


    /**
     * Hides the soft keyboard for the window holding editW; a null InputMethodManager is skipped
     * and any exception is ignored, so a failure only leaves the keyboard open.
     */
    public static void hideKeyboard(EditText editW) {
        try {
            InputMethodManager imm = (InputMethodManager) editW.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(editW.getWindowToken(), 0);

        } catch (Exception e) {
        }
    }
}
