package com.dalveren.feeds.feedlibrary.custompickerview;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Calendar;

/**
 * A time picker: a wheel for each field that the options' typeFlags show (year, month, day, hours,
 * minutes, seconds), in a dialog (dialogMode) or in the options' container. With rangeLimited, the
 * time picked stays within the range from now.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Calendar time = Calendar.getInstance();
    private final long start = System.currentTimeMillis();
    private NumberPicker dayWheel;
    public final Dialog dialog;
    public final ViewGroup contentContainer;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        if (options.selectedTime > 0) {
            time.setTimeInMillis(options.selectedTime);
        }
        contentContainer = (ViewGroup) LayoutInflater.from(options.context).inflate(R.layout.feeds_pickerview_time, null);
        LinearLayout wheels = contentContainer.findViewById(R.id.timepicker);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.typeFlags == null || options.typeFlags[i]) {
                wheels.addView(wheel(FIELDS[i]), new LinearLayout.LayoutParams(0, -2, 1));
            }
        }
        if (options.customLayoutListener != null) {
            options.customLayoutListener.customLayout(contentContainer);
        }
        if (options.dialogMode) {
            dialog = new Dialog(options.context);
            dialog.setCancelable(options.cancelable);
            dialog.setContentView(contentContainer);
            dialog.setOnDismissListener(d -> dismissed());
        } else {
            dialog = null;
        }
    }

    private NumberPicker wheel(int field) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setMinValue(time.getActualMinimum(field));
        wheel.setMaxValue(time.getActualMaximum(field));
        wheel.setValue(time.get(field));
        wheel.setWrapSelectorWheel(options.cyclic);
        if (field == Calendar.DAY_OF_MONTH) {
            dayWheel = wheel;
        }
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                int day = time.get(Calendar.DAY_OF_MONTH);
                time.set(Calendar.DAY_OF_MONTH, 1);
                time.set(field, newValue);
                int maxDay = time.getActualMaximum(Calendar.DAY_OF_MONTH);
                time.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
                if (dayWheel != null) {
                    dayWheel.setMaxValue(maxDay);
                    dayWheel.setValue(time.get(Calendar.DAY_OF_MONTH));
                }
            } else {
                time.set(field, newValue);
            }
            if (options.timeSelectChangeListener != null) {
                options.timeSelectChangeListener.onTimeSelectChanged(getSelectedTime());
            }
        });
        return wheel;
    }

    /** The time that the wheels show, kept within the range when it is limited, in ms. */
    public long getSelectedTime() {
        long selected = time.getTimeInMillis();
        if (options.rangeLimited) {
            selected = Math.max(start, Math.min(start + options.rangeDuration, selected));
        }
        return selected;
    }

    /** Tells the time select listener the time picked (the picker's confirm button). */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getSelectedTime());
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (options.container != null && contentContainer.getParent() == null) {
            options.container.addView(contentContainer);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (options.container != null) {
            options.container.removeView(contentContainer);
            dismissed();
        }
    }

    private void dismissed() {
        if (options.dismissListener != null) {
            options.dismissListener.onDismiss(this);
        }
    }
}
