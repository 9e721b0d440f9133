package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The streamer assistant's toast over the host's live page: one message line that may link to an item. */
public class StreamerToastView extends FrameLayout {

    /** How many assistant toasts this stream has shown; reset when the page is set up. */
    public static int shownCount = 0;

    /** Told when the toast goes away; every method has a default. */
    public interface Callback {
        default void onDismiss(StreamerToastView view) {
        }
    }

    /** The toast's views. */
    public static final class Binding {
        public final SZTouchRobotoTextView messageText;

        Binding(SZTouchRobotoTextView messageText) {
            this.messageText = messageText;
        }
    }

    public Binding binding;
    public Callback callback;
    public long elapsedTime;

    public StreamerToastView(Context context) {
        super(context);
    }

    /** Creates the message line; called once before the toast is filled. */
    public void prepare() {
        if (binding != null) {
            return;
        }
        SZTouchRobotoTextView messageText = new SZTouchRobotoTextView(getContext());
        messageText.setTextColor(0xFFFFFFFF);
        messageText.setTextSize(13f);
        addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        binding = new Binding(messageText);
        shownCount++;
    }

    /** Removes the toast from its parent and tells the callback. */
    public void dismiss() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) {
            callback.onDismiss(this);
        }
    }
}
