/*
 * Shows a centered dialog with a save row and a copy row, each of which hands a stored string to a
 * callback. The save row passes the url given to the constructor to downLoad, and the copy row
 * passes wx to copy. Neither click dismisses the dialog, so the caller decides when to call close.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welrolor.lm.R;

public class ContactAppDialog {
    private Context mContext;
    private Dialog mDialog;
    private View dialog_view;
    /**
     * These two fields are package-private, unlike the other views, so classes in the same package
     * can reach the rows.
     */
    RelativeLayout save_rl, copy_rl;
    private String url, wx, qq;

    /**
     * Must be set before either row is tapped, because both clicks call it without a null check.
     */
    public callBack mCallBack;

    /**
     * The strings are stored as given, and a null here is passed on unchanged to the callback.
     */
    public ContactAppDialog(Context context, String url, String wx, String qq) {
        mContext = context;
        this.url = url;
        this.wx = wx;
        this.qq = qq;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_contact, null);
        save_rl = (RelativeLayout) dialog_view.findViewById(R.id.save_rl);
        copy_rl = (RelativeLayout) dialog_view.findViewById(R.id.copy_rl);
        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);


        save_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ContactAppDialog.this names the outer field inside the anonymous listener, and
                // the value is read at click time.
                mCallBack.downLoad(ContactAppDialog.this.url);
            }
        });
        copy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy row sends wx, the second constructor argument.
                mCallBack.copy(ContactAppDialog.this.wx);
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
        void copy(String wx);

        void downLoad(String url);
    }
}
