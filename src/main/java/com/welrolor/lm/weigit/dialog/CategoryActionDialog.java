/*
 * Shows a bottom-anchored dialog with edit, delete and close actions, and forwards edit and delete
 * to a caller-supplied callback. The constructor builds the dialog and wires every listener, so
 * show can be called at once. Listeners read mCallBack only when clicked, so setCallBack may come
 * before or after show.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welrolor.lm.R;

public class CategoryActionDialog {
    private Context mContext;
    private Dialog mDialog;
    private View dialog_view;
    private View close_tv;
    private View edit_tv;
    private View delete_tv;

    /**
     * Checked on each edit or delete tap, and while it is null those taps do nothing and leave the
     * dialog open.
     */
    public CallBack mCallBack;

    public CategoryActionDialog(Context context) {
        mContext = context;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dailog_category_action, null);
        close_tv = dialog_view.findViewById(R.id.close_tv);
        edit_tv = dialog_view.findViewById(R.id.edit_tv);
        delete_tv = dialog_view.findViewById(R.id.delete_tv);
        mDialog.setContentView(dialog_view);

        // Anchors the window to the screen bottom, spanning the full width with its height fitted
        // to the content.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);


        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.edit();
                    // Dismissal comes after the callback, so the callback runs while the dialog is
                    // still on screen.
                    close();
                }
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.delete();
                    close();
                }
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close needs no callback and always dismisses.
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

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The two actions a caller must handle, with no arguments, so the caller has to know which
     * item the dialog was opened for.
     */
    public interface CallBack {
        void edit();

        void delete();
    }
}
