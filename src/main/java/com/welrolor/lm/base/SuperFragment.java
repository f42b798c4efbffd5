/*
 * Fragment base that creates its presenter and stores the application each time the view is
 * requested, then hands off to BaseFragment for inflation and the init hooks. The presenter is
 * detached when the view is destroyed.
 */
package com.welrolor.lm.base;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welrolor.lm.app.WelroLor;

public abstract class SuperFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    public ClipboardManager myClipboard;

    public AlertDialog.Builder builder;
    public WelroLor mApplication;

    public Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before super.onCreateView, so it exists when initUI, initData
        // and initListener run. Because BaseFragment reuses its view, a later call makes a new
        // presenter without running those hooks again.
        mPresenter = createPresenter();
        mApplication = (WelroLor) getActivity().getApplication();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract P createPresenter();

    public void TToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked for null because createPresenter may return null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
