/*
 * Inflates an empty-state layout and fills its image and message, keeping each child in static
 * fields that every call overwrites.
 */
package com.welrolor.lm.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.lm.R;

public class EmptyView {
    private static TextView msgTv;
    private static ImageView imageView;
    private static View view;

    public static View getView(Context context, int layout, int img, String msg) {
        view = View.inflate(context, layout, null);
        // The layout must contain both ids, or the setter calls below fail on null.
        msgTv = view.findViewById(R.id.empty_tv);
        imageView = view.findViewById(R.id.empty_iv);
        imageView.setImageResource(img);
        // Concatenation turns a null message into the text "null".
        msgTv.setText(msg + "");
        return view;
    }
}
