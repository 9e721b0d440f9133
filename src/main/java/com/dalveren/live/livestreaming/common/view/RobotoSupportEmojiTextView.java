package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The live pages' Roboto text view for text with emoji, which the platform's fonts draw. */
public class RobotoSupportEmojiTextView extends RobotoTextView {

    public RobotoSupportEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
