/*
 * Shows a centered, full-width two-button dialog. One button calls the callBack's jump and leaves
 * the dialog open; the other simply dismisses it. The constructor runs init, so callers set the
 * callback and then call show.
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
import android.widget.TextView;

import com.welrolor.lm.R;

public class ZhuXiaoDialog {

    private Context            mContext;
    private Dialog             mDialog;
    private View               dialog_view;
    private TextView submit_but,clear_but;
    public ZhuXiaoDialog.callBack mCallBack;

    public interface callBack {
        void jump();
    }

    public ZhuXiaoDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * Called once by the constructor. A second call would replace mDialog, leaving a shown dialog
     * that close() no longer dismisses.
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhuxiang, null);
        submit_but=dialog_view.findViewById(R.id.submit_but);
        clear_but=dialog_view.findViewById(R.id.clear_but);


        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        submit_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the callback owner decides whether to call
                // close, for example after its own work finishes. mCallBack must be set before
                // this tap.
                mCallBack.jump();
            }
        });
        clear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes silently. The callback interface has no method for this button, so the
                // caller is not told.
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

    public void setCallBack(callBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
