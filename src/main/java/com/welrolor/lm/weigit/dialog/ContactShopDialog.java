/*
 * Builds a centered, full-width contact dialog that displays a phone number and a wx string and
 * forwards taps on their rows to a callBack. The constructor turns both strings into empty strings
 * when they are null, then calls init to inflate the layout, fill the two text views and wire
 * three rows. The phone row is hidden when the phone string is empty. The wx and phone rows leave
 * the dialog open after notifying the callback; only the third row closes it.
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
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.utils.StringUtils;

public class ContactShopDialog {

    private Context            mContext;
    private String             phone;
    private String             wx;
    private Dialog             mDialog;
    private View               dialog_view;
    RelativeLayout             weixin_rl;
    RelativeLayout             phone_rl;
    RelativeLayout             save_rl;
    private TextView           phoe_tv, weixin_tv;
    public ContactShopDialog.callBack mCallBack;

    public interface callBack {
        void weixin(String wx);

        void phone(String phone);
    }

    public ContactShopDialog(Context mContext, String wx, String phone) {
        this.mContext = mContext;
        // Null becomes an empty string, so setText and the isEmpty check below always receive a
        // non-null value. For example, new ContactShopDialog(ctx, null, null) shows two empty
        // labels.
        this.phone = phone == null ? "" : phone;
        this.wx = wx == null ? "" : wx;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_other, null);
        weixin_rl = dialog_view.findViewById(R.id.weixin_rl);
        phone_rl = dialog_view.findViewById(R.id.phone_rl);
        save_rl = dialog_view.findViewById(R.id.save_rl);
        phoe_tv = dialog_view.findViewById(R.id.phoe_tv);
        weixin_tv = dialog_view.findViewById(R.id.weixin_tv);


        mDialog.setContentView(dialog_view);
        phoe_tv.setText(phone);
        weixin_tv.setText(wx);


        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        /**
         * 选择微信
         */
        weixin_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies without closing, so the dialog stays up until the third row or an
                // explicit close() dismisses it.
                mCallBack.weixin(wx);
            }
        });
        // GONE removes the row from the layout. The click listener attached below is still set,
        // but it cannot be tapped while the row is hidden.
        if (StringUtils.isEmpty(phone)) {
            phone_rl.setVisibility(View.GONE);
        }
        /**
         * 选择手机
         */
        phone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.phone(phone);
            }
        });
        // This is the only row here that dismisses the dialog, and it does so without calling
        // back.
        save_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setCallBack(ContactShopDialog.callBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
