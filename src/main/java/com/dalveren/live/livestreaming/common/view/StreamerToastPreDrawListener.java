package com.dalveren.live.livestreaming.common.view;

import android.view.View;
import android.view.ViewTreeObserver;

/** Shows the toast once it has been laid out, sliding it in from above, and removes itself. */
public class StreamerToastPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final StreamerToastView toastView;

    public StreamerToastPreDrawListener(StreamerToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public boolean onPreDraw() {
        toastView.getViewTreeObserver().removeOnPreDrawListener(this);
        toastView.setTranslationY(-toastView.getHeight());
        toastView.setVisibility(View.VISIBLE);
        toastView.animate().translationY(0f).setDuration(300L).start();
        return true;
    }
}
