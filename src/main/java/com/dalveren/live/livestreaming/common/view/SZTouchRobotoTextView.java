package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view whose text can end with a clickable label and an image after it: set clickableText,
 * endSpan and onClickableClick before setText, and the label and image are appended to the text.
 */
public class SZTouchRobotoTextView extends TextView {
    public String clickableText;
    public ImageSpan endSpan;
    public int endSpanSize;
    public View.OnClickListener onClickableClick;

    public SZTouchRobotoTextView(Context context) {
        super(context);
    }

    public SZTouchRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || TextUtils.isEmpty(clickableText)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(" ");
        int start = builder.length();
        builder.append(clickableText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onClickableClick != null) {
                    onClickableClick.onClick(widget);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (endSpan != null) {
            int imageStart = builder.length();
            builder.append(" ");
            builder.setSpan(endSpan, imageStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}
