/*
 * Base for screens. onCreate sets the layout, binds annotated views and sizes the optional
 * status-bar spacer. It then calls afterCreate, initUI and initListener in that order, each
 * supplied by the subclass. The class also offers navigation helpers that pack arguments into
 * intents, plus toasts, visibility shortcuts and a shared progress dialog.
 */
package com.welrolor.lm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.maning.mndialoglibrary.MProgressDialog;
import com.welrolor.lm.constant.Constant;

import java.io.Serializable;

/*
    activity父类  给定通用方法
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * Holds the simple name of the concrete subclass, because getClass runs on the actual
     * instance.
     */
    protected String TAG = getClass().getSimpleName();
    protected Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before ButterKnife.bind, which looks views up in the content just set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // getStatusBar may return null: such a screen has no status_bar view to size.
        View statusBarView = getStatusBar();
        if (statusBarView != null) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            // Keeps the spacer's existing layout params and changes only the height, taken from
            // Constant.statusBarHeight.
            layoutParams.height = Constant.statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
        }
        // The order matters: afterCreate first, then the views, then the listeners.
        afterCreate();
        initUI(); // 组件初始化操作
        initListener(); // 添加事件
    }

    /**
     * 透明状态栏
     */
    protected void translucentStatusBar() {
        // The translucent status flag exists from KitKat (API 19) onward; older versions are left
        // as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param goToCls 跳转
     * @param value   参数 按顺序放入 "0","1",… 与 BaseFragment.goTo 相同
     */
    public void goTo(Class<?> goToCls, Object... value) {
        Intent mIntent = new Intent(this, goToCls);
        // Example: goTo(Detail.class, "abc", 5, true) puts "abc" under "0", 5 under "1" and true
        // under "2". The receiving screen reads them by those keys.
        int no = 0;// 参数的标志 采用顺序
        for (Object o : value) {
            Class<?> cls = o.getClass();
            String n = String.valueOf(no++);

            // Matches exact classes, so other types fall through to the Serializable and Bundle
            // checks. Any unsupported type throws before the activity is started.
            if (cls == String.class) {
                mIntent.putExtra(n, (String) o);
            } else if (cls == Integer.class) {
                mIntent.putExtra(n, (Integer) o);
            } else if (cls == Long.class) {
                mIntent.putExtra(n, (Long) o);
            } else if (cls == Boolean.class) {
                mIntent.putExtra(n, (Boolean) o);
            } else if (o instanceof Serializable) { // Serializable 序列化
                mIntent.putExtra(n, (Serializable) o);
            } else if (cls == Bundle.class) {
                mIntent.putExtra(n, (Bundle) o);
            } else {
                throw new RuntimeException("不支持参数类型: " + cls.getSimpleName()); // 暂不支持的类型
            }
        }
        startActivity(mIntent);
    }

    /**
     * @param goToCls
     * @param bundle  只传入bundle 避免参数位置错误
     */
    public void goToBundle(Class<?> goToCls, Bundle bundle) {
        Intent mIntent = new Intent(this, goToCls);
        // Copies every bundle entry into the intent under the caller's own keys.
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     *  获取布局文件
     */
    protected abstract int getLayoutId();

    /**
     *  状态栏占位控件 没有则返回 null
     */
    protected abstract View getStatusBar();

    /**
     *  setContentView 之后 initUI 之前
     */
    protected abstract void afterCreate();

    /**
     *  初始化 控件
     */
    public abstract void initUI();

    /**
     *  初始化监听事件
     */
    protected abstract void initListener();

    public void TToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void VISIBLE(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public void GONE(View v) {
        v.setVisibility(View.GONE);
    }

    public boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 请求失败提示
     */
    public void setfail(String msg) {
        // Uses the application context, not the activity, to show the toast.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoad(String msg) {
        MProgressDialog.showProgress(this, msg);
    }

    public void dismissLoad() {
        // Dismisses only when a dialog is showing, so calling this twice or without showLoad does
        // nothing.
        if (MProgressDialog.isShowing()) {
            MProgressDialog.dismissProgress();
        }
    }

    public Context getContext() {
        return this;
    }
}
