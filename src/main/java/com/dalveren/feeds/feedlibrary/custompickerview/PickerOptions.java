package com.dalveren.feeds.feedlibrary.custompickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The settings of a time picker (TimePickerView), and the listeners that it tells. */
public class PickerOptions {

    /** Hears the time that the user confirmed. */
    public interface OnTimeSelectListener {
        void onTimeSelect(long time);
    }

    /** Hears each time that the wheels show while the user turns them. */
    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(long time);
    }

    /** Wires the picker's own buttons (its layout, feeds_pickerview_time). */
    public interface CustomListener {
        void customLayout(View view);
    }

    /** Hears the picker closed. */
    public interface OnDismissListener {
        void onDismiss(Object picker);
    }

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public CustomListener customLayoutListener;
    public OnDismissListener dismissListener;
    /** The container that a picker which is no dialog shows in. */
    public ViewGroup container;
    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public boolean[] typeFlags;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public String labelMinute;
    public String labelSecond;
    public boolean cancelable;
    public boolean labelCentered;
    public boolean dialogMode;
    /** With rangeLimited, the times that can be picked: from now to now plus this, in ms. */
    public long rangeDuration;
    public boolean rangeLimited;
    /** The time that the wheels show first, in ms (now when 0). */
    public long selectedTime;
    public int visibleItemCount;
    public float lineSpacing;
    public boolean cyclic;
}
