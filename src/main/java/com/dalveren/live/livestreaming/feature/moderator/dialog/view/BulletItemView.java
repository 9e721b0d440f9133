/*
 * Inflates a row of a dot and a text, then styles both from LiveStyleable.BulletItemView
 * attributes: dot size and the text's start margin, colour, size and string. A second text view,
 * tv_text_temp, gets the same text size and either the string's first character or a confirm
 * label.
 */
package com.dalveren.live.livestreaming.feature.moderator.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.LiveStyleable;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class BulletItemView extends ConstraintLayout {
    public int bulletWidth = (int) DimenUtils.dpToPx(4);
    public int bulletHeight = (int) DimenUtils.dpToPx(4);
    public int textMarginStart = (int) DimenUtils.dpToPx(8);
    public BulletView bulletView;
    public LSRobotoTextView textView;

    public BulletItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        inflate(context, R.layout.live_streaming_view_bullet_item, this);
        bulletView = findViewById(R.id.iv_dot);
        textView = findViewById(R.id.tv_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, LiveStyleable.BulletItemView);
        // Indices follow the LiveStyleable.BulletItemView array: 5 fills width, 0 height, 1
        // margin, 3 colour, 4 text size and 2 text resource; the dp field values are the
        // fallbacks.
        bulletWidth = typedArray.getDimensionPixelSize(5, bulletWidth);
        bulletHeight = typedArray.getDimensionPixelSize(0, bulletHeight);
        textMarginStart = typedArray.getDimensionPixelSize(1, textMarginStart);
        // Without a colour attribute the text is transparent and so cannot be seen.
        int textColor = typedArray.getColor(3, Color.TRANSPARENT);
        textView.setTextColor(textColor);

        // setTextSize with a bare float is in sp; the default is 14.
        textView.setTextSize(typedArray.getFloat(4, 14));

        ViewGroup.LayoutParams bulletLayoutParams = bulletView.getLayoutParams();
        if (bulletLayoutParams != null) {
            bulletLayoutParams.width = bulletWidth;
            bulletLayoutParams.height = bulletHeight;
            bulletView.setLayoutParams(bulletLayoutParams);
        }

        ViewGroup.LayoutParams textLayoutParams = textView.getLayoutParams();
        if (textLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams paramsBinding = (ConstraintLayout.LayoutParams) textLayoutParams;
            // The start margin and the left margin get the same value, so the gap holds in either
            // layout direction.
            paramsBinding.setMarginStart(paramsBinding.leftMargin = textMarginStart);
            textView.setLayoutParams(textLayoutParams);
        }

        TextView tvTempText = findViewById(R.id.tv_text_temp);
        tvTempText.setTextSize(typedArray.getFloat(4, 14));

        int textResId = typedArray.getResourceId(2, 0);
        String tempStr = "";
        if (textResId != 0) {
            String text = ResourceUtils.getString(textResId);
            textView.setText(text);
            // Only strings longer than two characters give a temp string: "Hello" yields "H",
            // while "Hi" or no resource (id 0) falls back to the confirm label.
            if (text.length() > 2) {
                tempStr = text.substring(0, 1);
            }
        }
        tvTempText.setText(TextUtils.isEmpty(tempStr) ? ResourceUtils.getString(R.string.live_streaming_btn_confirm) : tempStr);
        typedArray.recycle();
    }

}
