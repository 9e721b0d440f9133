package com.dalveren.live.livestreaming.common.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text bubble pointing at an anchor view (the product entry): added over a root layout above the
 * anchor, it removes itself after its duration or on dismiss.
 */
public class BubblePopup extends FrameLayout {

    /** Collects a popup's settings; build makes the popup. */
    public static class Builder {
        public int type;
        public String text;
        public int duration;
        public View anchorView;
        public View.OnClickListener listener;

        public BubblePopup build(Context context) {
            BubblePopup popup = new BubblePopup(context);
            popup.type = type;
            popup.duration = duration;
            popup.anchorView = anchorView;
            popup.textView.setText(text);
            popup.setOnClickListener(listener);
            return popup;
        }
    }

    public final TextView textView;
    public int type;
    public int duration;
    public View anchorView;
    public boolean isShowing;
    public final Runnable dismissRunnable = this::dismiss;

    public BubblePopup(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView);
    }

    /** Adds the bubble to root, above the anchor view and yOffset pixels higher. */
    public void show(ViewGroup root, int yOffset) {
        if (isShowing) {
            return;
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (anchorView != null) {
            int[] rootLoc = new int[2];
            int[] anchorLoc = new int[2];
            root.getLocationOnScreen(rootLoc);
            anchorView.getLocationOnScreen(anchorLoc);
            setX(anchorLoc[0] - rootLoc[0]);
            setY(anchorLoc[1] - rootLoc[1] - getMeasuredHeight() - yOffset);
        }
        isShowing = true;
        if (duration > 0) {
            postDelayed(dismissRunnable, duration);
        }
    }

    public void dismiss() {
        removeCallbacks(dismissRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        isShowing = false;
    }
}
