package com.dalveren.live.livestreaming.feature.product;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalveren.live.livestreaming.audience.psp.IHideRnViewCallback;

/**
 * The host's item bag shown natively in place of its RN page: it tells the page's callback when
 * it is hidden and when it has been dismissed (taken off the window).
 */
public class StreamerItemBagView extends FrameLayout {

    private IHideRnViewCallback hideCallback;

    public StreamerItemBagView(Context context) {
        super(context);
    }

    public void setIHideRnViewCallback(IHideRnViewCallback callback) {
        this.hideCallback = callback;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility != VISIBLE && hideCallback != null) {
            hideCallback.onHide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideCallback != null) {
            hideCallback.onDismiss();
        }
    }
}
