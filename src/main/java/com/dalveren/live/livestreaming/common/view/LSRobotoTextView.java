package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/**
 * The live pages' text view in the Roboto font.
 */
public class LSRobotoTextView extends RobotoTextView {

    public LSRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
