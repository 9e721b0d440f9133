/*
 * Builds a vertical, centred button with a 40dp icon above a small white translated label. It dims
 * the whole view when unchecked. The checked flag is only stored and shown through alpha, and
 * nothing here reacts to it otherwise.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.R;

public class CameraNextBtn extends LinearLayout {

    public ImageView iconView;
    public RobotoTextView labelView;
    public boolean checked;

    public CameraNextBtn(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        //create icon view
        ImageView iconView = new AppCompatImageView(getContext());
        // 1dp padding on each side keeps the centre-cropped image slightly inside its 40dp square.
        iconView.setPadding(ScreenUtils.dpToPx(1, getContext()), ScreenUtils.dpToPx(1, getContext()),
              ScreenUtils.dpToPx(1, getContext()), ScreenUtils.dpToPx(1, getContext()));
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(R.drawable.media_sdk_ic_next);
        this.iconView = iconView;
        addView(iconView, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(40, getContext()),
              ScreenUtils.dpToPx(40, getContext())));

        //create label view
        RobotoTextView labelView = new RobotoTextView(getContext(), null);
        // The label text is fetched through the translation helper once, at construction, and this
        // view never sets it again.
        labelView.setText(DynamicTranslation.getString(R.string.media_sdk_btn_name_next));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        labelView.setTextColor(0xffffffff);
        this.labelView = labelView;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
              LayoutParams.WRAP_CONTENT);
        // A 3dp gap separates the label from the icon above it.
        params.topMargin = ScreenUtils.dpToPx(3, getContext());
        addView(labelView, params);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Alpha is 1 when checked and 0.6 otherwise. Until this is first called, the view keeps
        // its default alpha of 1 even though checked starts false.
        setAlpha(checked ? 1f : 0.6f);
    }
}
