package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** A text view of the live pages, in the Roboto font of the app's widgets. */
public class LSRobotoTextView extends RobotoTextView {

    public LSRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
