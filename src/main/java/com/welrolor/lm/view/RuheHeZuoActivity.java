/*
 * Shows a bundled asset page in a WebView with JavaScript on, under a fixed title. It follows the
 * same flow as RuheDaliActivity: a progress dialog covers each page load, and back first walks the
 * WebView history before closing the screen. Only the title and the asset file differ.
 */
package com.welrolor.lm.view;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.maning.mndialoglibrary.MProgressDialog;
import com.welrolor.lm.R;
import com.welrolor.lm.base.BaseActivity;
import com.welrolor.lm.utils.StatusBarFontUtil;

public class RuheHeZuoActivity extends BaseActivity {

    private String url;

    /*
    标题
     */
    private String title;

    WebView webview;
    TextView close_tv,title_tv;
    ImageView back_iv;


    @Override
    protected int getLayoutId() {
        // Shares its layout with RuheDaliActivity, so both screens depend on the same view ids.
        return R.layout.activity_ruhe_dali;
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
            translucentStatusBar();//透明状态栏
        }
        url=getIntent().getStringExtra("0");
        title=getIntent().getStringExtra("1");

        StatusBarFontUtil.setLightStatusBarColor(this);
        WebSettings webSettings = webview.getSettings();
        // Enabled before the load, so scripts in the asset page run.
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default keeps links loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog that onPageStarted opened for this load.
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MProgressDialog.showProgress(mContext);
            }
        });
        title_tv.setText("如何合作");
        // The document comes from the app's assets folder, not the network.
        webview.loadUrl("file:///android_asset/rhhz.html");

    }


    /**
     * Builds a small HTML page showing one image at full width and loads it as data into the given
     * WebView. mUrl goes as-is into a single-quoted attribute.
     */
    public void setWebView (WebView mWebView,String mUrl){
        String data="<html>    <meta content=\"width=device-width, initial-scale=1.0\" name=\"viewport\" /> <header></header>"+
                "</br>"+
                "<img src='"+mUrl+"' style='width:100%' />"
                +"</body></html>";
        mWebView.loadData(data, "text/html", "uft-8");
    }



    @Override
    protected void initListener() {

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back within the WebView while it has history. The screen closes only when
                // no earlier page remains.
                if (webview.canGoBack()){
                    webview.goBack();
                }else {
                    finish();
                }
            }
        });
    }


    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: the method returns true whether it navigated back or
        // finished. Any other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (webview.canGoBack()){
                webview.goBack();
                return true ;
            }else {
                finish();
                return true ;
            }
        }
        return false;
    }

}
