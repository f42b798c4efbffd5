/*
 * Activity base that creates a presenter of type P before BaseActivity's onCreate runs, keeps the
 * clipboard and the application, and makes the status bar translucent. The presenter is detached
 * from its view when the activity is destroyed.
 */
package com.welrolor.lm.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.welrolor.lm.app.WelroLor;

public abstract class SuperActivity<P extends BasePresenter> extends BaseActivity {

    public WelroLor mApplication;
    public ClipData myClip;
    public ClipboardManager myClipboard;
    Intent intentFive = null;
    /**
     * 管理每页的P（业务逻辑层），管理V，M
     */
    protected P mPresenter;

    public boolean doWork = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //需要先创建Presenter再初始化数据
        mPresenter = createPresenter();
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // createPresenter and the clipboard lookup run before the parent's onCreate, so an
        // override of createPresenter cannot rely on anything that the parent's onCreate sets up.
        super.onCreate(savedInstanceState);

        mApplication = (WelroLor) getApplication();
        translucentStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void translucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, so older systems keep the normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 当需要P层的时候复写该方法，返回Presenter类型
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在Activity销毁时，销毁绑定和所有的监听
        if (mPresenter != null) {
            // createPresenter may return null, so detachView is called only when a presenter
            // exists.
            mPresenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
