package com.dalveren.feeds.feedlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** A button that the user checks and unchecks; its listener hears each change. */
public class CommonCheckButton extends CheckBox {

    /** Hears the button's checks. */
    public interface CheckListener {
        void onCheckChanged(boolean checked);
    }

    public CommonCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckListener(CheckListener listener) {
        setOnCheckedChangeListener((button, checked) -> listener.onCheckChanged(checked));
    }
}
