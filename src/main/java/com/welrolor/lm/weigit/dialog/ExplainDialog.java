/*
 * Shows a centered, full-width explanatory dialog whose single text view calls the registered
 * callBack's jump method when tapped. The constructor inflates and configures everything through
 * init. Tapping does not dismiss the dialog, so the caller decides when to call close.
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

public class ExplainDialog {

    private Context         mContext;
    private Dialog          mDialog;
    private View            dialog_view;
    private TextView        mbl_tv;
    public ExplainDialog.callBack mCallBack;

    public interface callBack {
        void jump();
    }

    public ExplainDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * Invoked by the constructor. Calling it again would create a second Dialog and leave any
     * already-shown one outside the reach of close().
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_explain, null);
        mbl_tv = dialog_view.findViewById(R.id.mbl_tv);

        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // setCallBack must run before the user can tap, because mCallBack is read without a null
        // check when the click arrives.
        mbl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.jump();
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

    public void setCallBack(ExplainDialog.callBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
