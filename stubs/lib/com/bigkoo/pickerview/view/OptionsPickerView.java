// Stand-in for Android-PickerView (bigkoo): com.bigkoo.pickerview.view.OptionsPickerView (only
// the members the app calls).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** One wheel of options, each shown by its text; 确定 reports the chosen option's index. */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final int selectOption;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption, boolean outSideCancelable) {
        super(context, outSideCancelable, false);
        this.listener = listener;
        this.selectOption = selectOption;
        wheel = addWheel();
    }

    public void setPicker(List<T> options) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length > 0 ? texts : null);
        wheel.setValue(Math.min(selectOption, wheel.getMaxValue()));
    }

    @Override
    protected void onSubmit(View v) {
        // This stub has only one wheel, so options2 and options3 are always 0, where the library
        // fills them from its linked second and third wheels.
        listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }
}
