/*
 * Shows a centered confirmation dialog with a message and two buttons. The confirm button calls
 * the callback's jump and then dismisses, while the other button only dismisses. A null message is
 * shown as empty text.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrolor.lm.R;

public class ComfireDialog {
    private Context mContext;
    private Dialog mDialog;
    private View dialog_view;
    private TextView text;
    private TextView submit_but;
    private TextView clear_but;


    /**
     * Must be set before confirm is tapped, since that click calls jump without a check, while
     * cancel works without it.
     */
    public callBack mCallBack;


    public ComfireDialog(Context context, String info) {
        mContext = context;
        // Maps null to an empty string before init so setText always gets a string; for example,
        // new ComfireDialog(ctx, null) shows a blank message.
        info = info == null ? "" : info;
        init(info);
    }

    /**
     * Builds a fresh Dialog on each call, so calling it again replaces the dialog that close and
     * show act on.
     */
    public void init(String info) {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comfire, null);
        submit_but = (TextView) dialog_view.findViewById(R.id.submit_but);
        clear_but = (TextView) dialog_view.findViewById(R.id.clear_but);
        text = (TextView) dialog_view.findViewById(R.id.text);
        text.setText(info);
        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        submit_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jump runs before close, so the dialog is still showing while the callback acts.
                mCallBack.jump();
                close();
            }
        });
        clear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    public void close() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    public void setCallBack(callBack callBack) {
        this.mCallBack = callBack;
    }

    public interface callBack {
        void jump();
    }
}
