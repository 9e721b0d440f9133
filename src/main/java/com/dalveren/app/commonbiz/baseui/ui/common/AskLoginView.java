/* Asks a signed-out user to log in: a picture and a line that says what logging in shows. */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AskLoginView extends LinearLayout {

    public final TextView label;

    public AskLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        addView(label);
    }

    public void setContent(int textRes, int iconRes) {
        label.setText(textRes);
        label.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }
}
