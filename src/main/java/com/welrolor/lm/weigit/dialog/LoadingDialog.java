/*
 * Provides a full-screen, non-cancelable loading overlay built around a Lottie animation view.
 * Builder does all the setup: its constructor inflates the layout, creates the dialog sized to the
 * screen's pixel dimensions, and looks up the animation view, in that order. build wraps the
 * Builder in a LoadingDialog. show forces the dialog to be non-cancelable before displaying it,
 * and dismiss stops the animation before removing the window.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.welrolor.lm.R;

public class LoadingDialog {

    private Builder builder;

    /**
     * Private, so instances come only from Builder.build. Several LoadingDialogs built from one
     * Builder share the same Dialog.
     */
    private LoadingDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {

        // Applied on every show, overriding any earlier setCancelable(true) made on the Builder,
        // so back presses and outside taps cannot close the overlay.
        builder.setCancelable(false);

        builder.setCanceledOnTouchOutside(false);

        builder.dialog.show();

    }

    public void dismiss() {

        // Stops the Lottie animation first so it does not keep running after the window is gone.
        builder.cancelAnimation();

        builder.dialog.dismiss();

    }


    public static class Builder {

        private Dialog dialog;

        private View rootView;
        private LottieAnimationView loadingView;

        public Builder(Context ctx) {

            // Order matters: initDialog needs the rootView created by initLayoutView, and initView
            // searches that same rootView.
            initLayoutView(ctx);

            initDialog(ctx);

            initView();

        }

        private void initLayoutView(Context ctx) {

            rootView = LayoutInflater.from(ctx).inflate(R.layout.dialog_view_loading, null);

        }

        private void initDialog(Context ctx) {

            dialog = new Dialog(ctx, R.style.MNCustomDialog);

            dialog.setContentView(rootView);

            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            Window window = dialog.getWindow();

            // getWindow may return null. In that case the size is left at the dialog's default
            // instead of failing.
            if (window != null) {

                WindowManager.LayoutParams attributes = window.getAttributes();

                // Raw pixel sizes of the display are used directly; for example, a 1080x2340
                // display requests a 1080x2340 window.
                attributes.width = screenWidth;
                attributes.height = screenHeight;

                dialog.getWindow().setAttributes(attributes);
            }

        }

        private void initView() {

            loadingView = rootView.findViewById(R.id.lottie_loading);

        }

        public void setCancelable(Boolean cancelable) {

            dialog.setCancelable(cancelable);

        }

        public void setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        }

        public void cancelAnimation() {

            loadingView.cancelAnimation();
        }

        public LoadingDialog build() {

            return new LoadingDialog(this);

        }
    }
}
