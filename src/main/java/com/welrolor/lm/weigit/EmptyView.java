/*
 * Builds the placeholder view for an empty list by inflating a caller-chosen layout and filling in
 * its image, message and tips views.
 */
package com.welrolor.lm.weigit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.lm.R;

public class EmptyView {
    /**
     * The static fields hold only the latest inflation, and each getView call replaces all four.
     */
    private static View view;


    private static TextView msgTv;

    private static ImageView imageView;

    private static TextView tipsTv;

    /**
     * 无数据默认显示
     */
    public static View getView(Context context, int defResId,int imageId,String msg,String tips) {
        // The defResId layout must contain empty_tv, empty_iv and tips_tv.
        view = View.inflate(context, defResId, null);
        msgTv = (TextView) view.findViewById(R.id.empty_tv);
        imageView = (ImageView) view.findViewById(R.id.empty_iv);
        tipsTv = (TextView) view.findViewById(R.id.tips_tv);
        imageView.setImageResource(imageId);
        // Concatenating with an empty string shows a null tips or msg as the text "null".
        tipsTv.setText(""+tips);
        msgTv.setText(""+msg);
        return view;
    }
}
