/*
 * Splash screen that routes first launches through a terms dialog and later launches straight to
 * MainActivity. The preference flag "open" records acceptance, and until it is set, app
 * initialization waits for the user to accept. Both paths hand off to MainActivity through the
 * shared handler after a delay and then finish.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.MyPresenter;
import com.welrolor.lm.contract.MyView;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.weigit.dialog.XieyiDialog;

/**
 * @describe启动页
 */
public class StartActivity extends SuperActivity<MyPresenter> implements MyView {

    /** The splash's delayed moves to the main screen; onDestroy drops those still waiting. */
    private final Handler handler = new Handler();

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            translucentStatusBar();
        StatusBarFontUtil.setLightStatusBarColor(this); //白底黑字

        // When started on top of an existing task, the splash finishes at once so the running app
        // keeps its screens.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        if (!PreferenceUtils.getInstance().getPrefBoolean("open", false)) {
            XieyiDialog xieyiDialog = new XieyiDialog(mContext);
            xieyiDialog.show();
            xieyiDialog.setCallBack(new XieyiDialog.callBack() {
                @Override
                public void jump() {
                    // Declining finishes the splash without initializing the app or saving the
                    // flag, so the dialog shows again on the next launch.
                    StartActivity.this.finish();
                }

                @Override
                public void close() {
                    // Accepting initializes the app first, then stores the flag so later launches
                    // skip the dialog.
                    WelroLor.application.initApp();

                    PreferenceUtils.getInstance().setPrefBoolean("open", true);

                    xieyiDialog.close();

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            goTo(MainActivity.class);
                            finish();
                        }
                    }, 500);
                }

                @Override
                public void xiey(int i) {
                    // 1 opens the bundled user agreement; any other value opens the privacy
                    // statement.
                    if (i == 1) {
                        goTo(WebViewActivity.class, "file:///android_asset/userAgreement.html", "用户协议");
                    } else {
                        goTo(WebViewActivity.class, "file:///android_asset/privacyAgreement.html", "隐私声明");
                    }
                }
            });
        } else {
            WelroLor.application.initApp();
            // The presenter's init runs only while the "init" preference is false.
            if (!PreferenceUtils.getInstance().getPrefBoolean("init", false)) {
                mPresenter.init();
            }
            // Returning users see the splash for 2000 ms; right after acceptance the wait is 500
            // ms.
            handler.postDelayed(new Runnable() {
                public void run() {
                    goTo(MainActivity.class);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected MyPresenter createPresenter() {
        mPresenter = new MyPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View getStatusBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void setMember(Member member) {

    }
}
