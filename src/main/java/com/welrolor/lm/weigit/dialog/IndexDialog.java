/*
 * Creates a full-width dialog pinned to the bottom of the screen from the category layout. show
 * and close delegate straight to the underlying Dialog, and setCallBack stores a listener typed on
 * Category.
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
import com.welrolor.lm.http.vo.Category;

public class IndexDialog {


    private Dialog mDialog;
    private View       dialog_view;
    private Context    mContext;
    public  callBack   mCallBack;

    public interface callBack {
        void jump(Category category);
    }

    public IndexDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * Runs once from the constructor. Calling it again swaps mDialog for a fresh instance, so
     * close() would no longer reach a dialog that is already showing.
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_category, null);


        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // BOTTOM gravity combined with MATCH_PARENT width makes the panel span the lower edge of
        // the screen, unlike the centered dialogs in this package.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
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
