/*
 * Checkbox whose toggling can be switched off: with clickEnabled false, performClick only runs the
 * attached click listener through callOnClick, so the checked state stays unchanged.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class ClickControlCheckBox extends AppCompatCheckBox {

    public boolean clickEnabled = true;


    public ClickControlCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean performClick() {
        if (clickEnabled) {
            boolean b = super.performClick();
            return b;
        } else {
            return callOnClick();
        }
    }
}
