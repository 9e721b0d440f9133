/*
 * Builds in code a vertical layout holding one horizontally centred, white, 16dp text view, with
 * no XML inflation. setText only forwards the string to that child, which is also public so
 * callers can reach it directly.
 */
package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.g0;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class MagicToastLayout extends LinearLayout {

    public RobotoTextView textView;

    public MagicToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        Context mContext = getContext();
        textView = new RobotoTextView(mContext, null);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(g0.l(mContext, 12),
                0, g0.l(mContext, 12), 0);
        // DIP units keep the size fixed at 16 density-independent pixels, so the user's font-scale
        // setting does not enlarge it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
