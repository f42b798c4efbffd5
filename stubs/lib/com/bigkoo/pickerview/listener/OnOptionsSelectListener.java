// Stand-in for Android-PickerView (bigkoo): com.bigkoo.pickerview.listener.OnOptionsSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the chosen index of each wheel when the user confirms an options picker. */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
