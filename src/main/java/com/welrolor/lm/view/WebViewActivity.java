/*
 * Shows a web page inside the app on top of SuperActivity. initUI sets up the status bar, turns on
 * JavaScript and loads the page. The back icon, wired in initListener, and the hardware back key
 * both go through goBack. The three view fields are filled by WebViewActivity_ViewBinding and set
 * to null by its unbind.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.WebViewPresenter;
import com.welrolor.lm.contract.WebViewView;
import com.welrolor.lm.utils.StatusBarFontUtil;

/**
 * WebView screen: loads the page in extra "0" under the title in extra "1". The back icon and the
 * hardware back key walk the page history before closing.
 */
public class WebViewActivity extends SuperActivity<WebViewPresenter> implements WebViewView {

    WebView webview;
    TextView title_tv;
    ImageView back_iv;

    @Override
    protected WebViewPresenter createPresenter() {
        // Stores the presenter in the inherited mPresenter field as well as returning it.
        return mPresenter = new WebViewPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only from API 19 up; the light status bar call below has its own API 23 check.
            translucentStatusBar();//透明状态栏
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Links open inside this WebView, not in another app.
        webview.setWebViewClient(new WebViewClient());
        title_tv.setText(getIntent().getStringExtra("1"));
        webview.loadUrl(getIntent().getStringExtra("0"));
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key, so the default handling cannot also close the
            // activity after goBack has run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // canGoBack is false on the first loaded page, which is when finish runs.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
