// Stand-in for Android-PickerView (bigkoo): com.bigkoo.pickerview.view.TimePickerView (only the
// members the app calls).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Year, month and day wheels starting at today; 确定 reports that day at 00:00. */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean outSideCancelable, boolean dialogMode) {
        super(context, outSideCancelable, dialogMode);
        this.listener = listener;
        Calendar today = Calendar.getInstance();
        year = wheel(1900, 2100, today.get(Calendar.YEAR));
        month = wheel(1, 12, today.get(Calendar.MONTH) + 1);
        day = wheel(1, 31, today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day.setMaxValue(selected().getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        monthLength.onValueChange(month, 0, month.getValue());
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = addWheel();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        return wheel;
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        return calendar;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar calendar = selected();
        calendar.set(Calendar.DAY_OF_MONTH, day.getValue());
        listener.onTimeSelect(calendar.getTime(), v);
    }
}
