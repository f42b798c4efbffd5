/*
 * An EditText subclass that only passes its three constructors through to EditText. It can be
 * declared in XML and behaves as a plain EditText.
 */
package com.welrolor.lm.weigit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框
 */
public class EditTextView extends EditText {

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
