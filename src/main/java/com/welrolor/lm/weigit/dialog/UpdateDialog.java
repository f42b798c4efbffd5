/*
 * Displays a centered, full-width dialog from the update layout. A confirm view calls the
 * CallBack's downLoad, and a close view dismisses the dialog. The confirm tap leaves the dialog on
 * screen, so the caller must call close itself if the dialog should go away.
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

public class UpdateDialog {

    private Dialog mDialog;
    private View       dialog_view;
    private View       close_v;
    private View       ok_v;
    private Context    mContext;
    public  CallBack   mCallBack;

    public interface CallBack {
        void downLoad();
    }

    public UpdateDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * Runs from the constructor and should not be repeated, since each call replaces mDialog and
     * the listeners' close() target.
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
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
                // No close here. Each repeated tap calls downLoad again while the dialog remains
                // shown, and mCallBack must be set beforehand.
                mCallBack.downLoad();
            }
        });
        close_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog without notifying the callback.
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
