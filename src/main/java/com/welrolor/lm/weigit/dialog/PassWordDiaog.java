/*
 * Shows a centered, full-width dialog with a text field and a save row. Tapping the row reads the
 * field's current text and passes it to the registered callBack's jump method. The dialog stays
 * open after the callback, so the caller can check the input and then either call close or leave
 * the dialog up for another try.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welrolor.lm.R;

public class PassWordDiaog {

    private Context            mContext;
    private Dialog             mDialog;
    private View               dialog_view;
    RelativeLayout             save_rl;
    private EditText           admin_pwd_et;
    public PassWordDiaog.callBack mCallBack;

    public interface callBack {
        void jump(String password);
    }

    public PassWordDiaog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * The constructor calls this. A repeat call builds a new dialog and field, leaving close()
     * unable to dismiss one already on screen.
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pwd, null);
        admin_pwd_et = dialog_view.findViewById(R.id.admin_pwd_et);
        save_rl = dialog_view.findViewById(R.id.save_rl);


        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        save_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so an empty field yields an empty string, not
                // null. mCallBack must already be set, because it is used without a check.
                mCallBack.jump(admin_pwd_et.getText().toString());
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

    public void setCallBack(PassWordDiaog.callBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
