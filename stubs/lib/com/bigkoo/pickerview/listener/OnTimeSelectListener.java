// Stand-in for Android-PickerView (bigkoo): com.bigkoo.pickerview.listener.OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the chosen date when the user confirms a time picker. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
