/*
 * A text view extending g. Its two- and three-argument constructors build the superclass and then
 * pass the view, context and attributes to b_2.a. That step is skipped in edit mode, when the view
 * is shown in a layout preview tool. The one-argument constructor delegates with null attributes.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.emoji.widget.g;

public class RobotoSupportEmojiTextView extends g {


    public RobotoSupportEmojiTextView(final Context context) {
        this(context, null);
    }

    public RobotoSupportEmojiTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            com.devspark.robototextview.b_2.a(this, context, attrs);
        }
    }

    public RobotoSupportEmojiTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            com.devspark.robototextview.b_2.a(this, context, attrs);
        }
    }
}
