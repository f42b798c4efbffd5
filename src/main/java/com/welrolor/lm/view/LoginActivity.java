/*
 * Presents the login entry screen: a close button, two WeChat login buttons, a phone-login button
 * and links to the user agreement and privacy statement pages. Every login path first checks
 * login_cb, the agreement checkbox; while it is unchecked a click only calls VISIBLE on tips_iv,
 * and checking the box calls GONE on it again. The WeChat API handle is created and registered in
 * initUI, so initUI must run before any WeChat login click reaches api. The NoticeView callbacks
 * are empty, so notice results from the presenter change nothing on this screen.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.NoticePresenter;
import com.welrolor.lm.contract.NoticeView;
import com.welrolor.lm.http.vo.Notice;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.List;

public class LoginActivity extends SuperActivity<NoticePresenter> implements NoticeView {

    /**
     * Static reference set to the instance whose initUI last ran, so code outside the class can
     * reach the open login screen.
     */
    public static LoginActivity loginActivity = null;
    ImageView close_iv;
    CheckBox login_cb;


    ImageView login_iv;

    RelativeLayout login_rl, phone_rl;

    TextView yhxy_tv, yscl_tv, tips_iv;

    private IWXAPI api = null;

    /**
     * One authorization request shared by both WeChat buttons; scope and state are written again
     * before each send, so every send carries the same values.
     */
    SendAuth.Req req = new SendAuth.Req();



    @Override
    protected NoticePresenter createPresenter() {
        return mPresenter = new NoticePresenter(this);
    }

    @Override
    protected void initListener() {

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Log.e("initListener" , "LoginActivity 关闭");
            }
        });

        login_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Agreement gate: with the box unchecked the click calls VISIBLE on tips_iv and
                // sends no request.
                if (!login_cb.isChecked()) {
                    VISIBLE(tips_iv);
                    return;
                }


                // Without the WeChat app no request is sent and a toast asks the user to install
                // it; otherwise the loading dialog opens before sendReq, and this class only sends
                // the request.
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


        // Same agreement check and WeChat request as login_rl, so both views start an identical
        // authorization.
        login_iv.setOnClickListener(new View.OnClickListener() {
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

        phone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Phone login also requires the agreement; this screen then finishes, so going
                // back from the phone screen does not return here.
                if (!login_cb.isChecked()) {
                    VISIBLE(tips_iv);
                    return;
                }

                goTo(PhoneLoginActivity.class);
                finish();
            }
        });

        login_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box hides the tip; unchecking leaves tips_iv as it is until
                // the next gated click.
                if (isChecked) {
                    GONE(tips_iv);
                }
            }
        });
    }

    @Override
    public void initUI() {

        // translucentStatusBar is called only on API 19 and above; the light status-bar colour is
        // applied on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        loginActivity = this ;
        Log.e("initListener" , "LoginActivity 初始化中");
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View getStatusBar() {
        return null;
    }


    @Override
    public void setNotice(List<Notice> notices) {

    }

    @Override
    public void setNoticeMore(List<Notice> notices) {

    }
}
