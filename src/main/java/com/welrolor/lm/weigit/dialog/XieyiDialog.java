/*
 * Presents a centered, full-width dialog with two buttons and a text view whose body contains two
 * tappable, recoloured phrases. init builds the text as a SpannableStringBuilder, attaches a
 * colour span and a ClickableSpan to each phrase by fixed character offsets, and enables
 * LinkMovementMethod so the spans receive taps. Every user action goes to the registered callBack:
 * the two buttons call close and jump, and the phrases call xiey with 1 or 2. The dialog itself
 * never dismisses in response to any of these.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrolor.lm.R;

public class XieyiDialog {

    private Context            mContext;
    private Dialog             mDialog;
    private View               dialog_view;
    private TextView           submit_but, clear_but, xieyi_tv;
    public XieyiDialog.callBack mCallBack;

    /**
     * xiey's int identifies which phrase was tapped: 1 for the first span and 2 for the second.
     */
    public interface callBack {
        void jump();
        void xiey(int type);
        void close();
    }

    public XieyiDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private String desc = " 在您使用微客货源前,请您无比审慎阅读,充分理解“用户协议”和”隐私政策“各条款,包括但不限于:为了向您提供即时通讯，内容分享等服务，我们需要您的手机设备信息，操作日志等个人信息。拧可以在“设置”中查看，变更，删除个人信息并管理您的授权,您可以阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击同意并接受我们的服务";

    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_xieyi, null);
        submit_but = dialog_view.findViewById(R.id.submit_but);
        clear_but = dialog_view.findViewById(R.id.clear_but);
        xieyi_tv = dialog_view.findViewById(R.id.xieyi_tv);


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
                // Only notifies the callback; the dialog stays open until the caller invokes
                // close().
                mCallBack.close();
            }
        });
        clear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.jump();
            }
        });
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The offsets used below are tied to this exact literal. Editing any wording before the
        // bracketed titles shifts their positions, and the spans would then land on the wrong
        // characters.
        spannable.append("在您使用微客货源前,请您无比审慎阅读,充分理解“用户协议”和”隐私政策“各条款,包括但不限于:为了向您提供即时通讯，内容分享等服务，我们需要您的手机设备信息，操作日志等个人信息。拧可以在“设置”中查看，变更，删除个人信息并管理您的授权,您可以阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击同意并接受我们的服务");
        // 123-129 为《用户协议》，130-136 为《隐私政策》
        ClickableSpan clickableSpanNo = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mCallBack.xiey(1);
            }
        };
        // Span ends are exclusive, so 123 to 129 covers six characters, one bracketed title. The
        // colour span and the click span share that range, so the tappable area is exactly the
        // coloured text.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC48")), 123, 129,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(clickableSpanNo, 123, 129, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, the TextView does not route touches to a ClickableSpan, and
        // neither phrase would respond.
        xieyi_tv.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#464646")), 130, 130,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpanAll = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The second phrase reports 2, so a caller can tell the two links apart with a
                // single method.
                mCallBack.xiey(2);
            }
        };
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC48")), 130, 136,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(clickableSpanAll, 130, 136, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        xieyi_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // setText runs after all spans are attached, so the view receives the finished spannable.
        xieyi_tv.setText(spannable);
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

    public void setCallBack(XieyiDialog.callBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
