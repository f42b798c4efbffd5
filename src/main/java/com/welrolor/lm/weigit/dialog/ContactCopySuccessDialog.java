/*
 * Wraps an Android Dialog that shows a centered, full-width panel. When its one clickable row is
 * tapped, it hands the stored wx string to the registered callBack and then dismisses itself. The
 * constructor builds the whole dialog at once, so a caller only sets a callback and calls show.
 * The callback must be set before the row can be tapped.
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
import android.widget.RelativeLayout;

import com.welrolor.lm.R;

public class ContactCopySuccessDialog {

    /**
     * Kept from the constructor and passed unchanged to callBack.weixin; a null argument is stored
     * as null, not replaced.
     */
    private String     wx;
    private Dialog     mDialog;
    private View       dialog_view;
    RelativeLayout     go_rl;
    public callBack    mCallBack;

    public interface callBack {
        void weixin(String wx);
    }

    public ContactCopySuccessDialog(Context mContext, String wx) {
        this.wx = wx;
        init(mContext);
    }

    /**
     * The constructor already calls this, so it should run only once per instance: a second call
     * replaces mDialog with a new, unshown dialog, and close would then dismiss that one instead
     * of the visible one.
     */
    public void init(Context mContext) {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_contact_copy_success, null);

        go_rl = dialog_view.findViewById(R.id.go_rl);

        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        /**
         * 选择微信
         */
        go_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still open, and close follows. setCallBack
                // must have been called before this tap, because mCallBack is used here without a
                // null check.
                mCallBack.weixin(wx);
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
