/*
 * Drives the app update flow for a MainView. checkAppUpdate asks the server about this version and
 * channel and tells the view either to force the update or to offer it. downloadApp fetches the
 * package from a URL the view passes back and reports the saved file through downLoadAppResult.
 * Download progress is only logged.
 */
package com.welrolor.lm.contract;

import android.text.TextUtils;

import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.http.ApiCallback;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.net.UpdateAppRequest;
import com.welrolor.lm.http.vo.UpdateApp;
import com.welrolor.lm.kt.utils.LogUtils;
import com.welrolor.lm.utils.DownloadUtil;

import java.io.File;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView mvpView) {
        super(mvpView);
    }

    boolean flag = true;

    public void getData() {
    }

    public void getDataMore() {
    }

    public void checkAppUpdate(Integer version, String channel) {

        UpdateAppRequest request = new UpdateAppRequest();
        request.setVersionCode(version);
        request.setOs("Android");
        request.setChannel(channel);

        addSubscription(apiStores.checkAppUpdate(request), new ApiCallback<SuperResponse<UpdateApp>>() {
            @Override
            public void onSuccess(SuperResponse<UpdateApp> res) {
                // A null response or a null item leaves the view untouched, so no result callback
                // fires in that case.
                if (res != null) {
                    UpdateApp updateApp = res.getItem();
                    if (updateApp != null) {

                        // A forced update shows a toast before handing the URL to forceUpdates;
                        // otherwise the view gets true plus the URL so it can offer the update.
                        if (updateApp.isForceUpdate()) {
                            mvpView.showToast("正在强制更新中请稍后...");
                            mvpView.forceUpdates(updateApp.getDownloadUrl());
                        } else {
                            mvpView.checkAppUpdateResult(true, updateApp.getDownloadUrl());
                        }
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure reports false with an empty URL, which downloadApp would return on at
                // once.
                mvpView.checkAppUpdateResult(false, "");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void downloadApp(String url) {

        // TextUtils.isEmpty is true for both null and "", so neither starts a download.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // relative paths are resolved against the API host
        String loadUrl = url;
        // Any value beginning with "http", including https, is kept as is; a value such as
        // "files/a.apk" gets the prefix.
        if (!url.startsWith("http")) {
            loadUrl = "https://download-api.example/"+url;
        }

        // The file is requested as wkhy.apk in the "apk" location, and only a successful download
        // reaches the view.
        DownloadUtil.getInstance().download(loadUrl, "apk", "wkhy.apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mvpView.downLoadAppResult(file);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.INSTANCE.e("当前下载进度 >> " + progress + "%");
            }

            @Override
            public void onDownloadFailed() {
            }
        });

    }
}
