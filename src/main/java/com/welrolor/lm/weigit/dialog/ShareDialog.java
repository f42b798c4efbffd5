/*
 * Builds a centered, full-width dialog with two tappable views. One calls the callback's downLoad
 * and then dismisses the dialog; the other only dismisses it. Everything is created in the
 * constructor through init, so a caller sets the CallBack and calls show.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welrolor.lm.R;

public class ShareDialog {


    private Dialog mDialog;
    private View       dialog_view;
    private View       close_v;
    private View       ok_v;
    private Context    mContext;
    public  CallBack   mCallBack;

    public interface CallBack {
        void downLoad();
    }

    public ShareDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * Called by the constructor. Running it again would orphan the current Dialog, since mDialog
     * is reassigned.
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        close_v = dialog_view.findViewById(R.id.close_v);
        ok_v = dialog_view.findViewById(R.id.ok_v);

        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ok_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and close follows, so work started in downLoad begins
                // while the dialog is still visible. setCallBack must come before this tap.
                mCallBack.downLoad();
                close();
            }
        });
        close_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without notifying the callback, so the caller gets no signal for this
                // choice.
                close();
            }
        });
    }

    /**
     * 关闭
     */
    public void close() {
        mDialog.dismiss();
    }

    /**
     * 打开
     */
    public void show() {
        mDialog.show();
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
