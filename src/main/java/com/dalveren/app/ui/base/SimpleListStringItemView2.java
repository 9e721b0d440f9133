package com.dalveren.app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list item of one text, with a mark when it is the selected item. */
public class SimpleListStringItemView2 extends LinearLayout {

    public TextView label;
    public ImageView itemSelected;

    public SimpleListStringItemView2(Context context) {
        super(context);
    }

    public SimpleListStringItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
