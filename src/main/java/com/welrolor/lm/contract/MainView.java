/*
 * Callbacks MainPresenter uses to report update checks, forced updates, toasts and a downloaded
 * package file.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;

import java.io.File;

public interface MainView extends BaseView {

    void checkAppUpdateResult(boolean result, String url);

    void downLoadAppResult(File file);

    void showToast(String text);

    void forceUpdates(String url);
}
