/*
 * A toast-like view that shows a fixed icon above a message. It plays the MediaWindow role by
 * toggling its own visibility rather than adding itself to a window. show and dismiss first switch
 * between VISIBLE and GONE, then notify the state listener if one is set, so the listener always
 * hears after the change. Only the message changes, through setText.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediauicomponent.window.MediaWindow;
import com.dalveren.sz.mediauicomponent.window.MediaWindowManager;
import com.dalveren.sz.mediauicomponent.window.WindowStateListener;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.R;

public class CameraToastLayout extends LinearLayout implements MediaWindow {

    public ImageView iconView;

    public RobotoTextView messageView;

    public WindowStateListener windowStateListener;

    public CameraToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        AppCompatImageView imageView = new AppCompatImageView(getContext());
        // The icon box is 36dp wide and 40.5dp tall, with the fractional height going through
        // floatDpToPx, and has a 6dp gap below it. The drawable is applied as the background.
        LayoutParams imageViewParams = new LayoutParams(
              ScreenUtils.dpToPx(36, getContext()),
              ScreenUtils.floatDpToPx(40.5f, getContext()));
        imageViewParams.bottomMargin = ScreenUtils.dpToPx(6, getContext());
        imageView.setBackgroundResource(R.drawable.media_sdk_ic_toast_import);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageViewParams);

        iconView = imageView;
        addView(iconView);

        RobotoTextView textView = new RobotoTextView(getContext(), null);
        textView.setGravity(Gravity.CENTER);
        // The message width follows the text but stays between 120dp and 300dp. 12dp side padding
        // keeps the text off the edges.
        textView.setMinWidth(ScreenUtils.dpToPx(120, getContext()));
        textView.setMaxWidth(ScreenUtils.dpToPx(300, getContext()));
        textView.setMinHeight(ScreenUtils.dpToPx(16, getContext()));
        textView.setPadding(ScreenUtils.dpToPx(12, getContext()), 0, ScreenUtils.dpToPx(12, getContext()), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(0xffffffff);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.messageView = textView;
        addView(messageView);
    }

    @Override
    public void show(Activity activity) {
        setVisibility(VISIBLE);
        if (null != windowStateListener) {
            ((MediaWindowManager.StateCallback) windowStateListener).onShow();
        }
    }

    @Override
    public void dismiss() {
        // GONE, unlike INVISIBLE, also releases the layout space while hidden.
        setVisibility(GONE);
        if (null != windowStateListener) {
            ((MediaWindowManager.StateCallback) windowStateListener).onDismiss();
        }
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    @Override
    public void setWindowStateListener(WindowStateListener listener) {
        // Null is accepted and stops show and dismiss from notifying anyone.
        this.windowStateListener = listener;
    }
}
