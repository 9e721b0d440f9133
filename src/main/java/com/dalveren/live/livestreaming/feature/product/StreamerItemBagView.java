package com.dalveren.live.livestreaming.feature.product;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.audience.psp.IHideRnViewCallback;

/**
 * The host's native item bag, shown in place of the item bag's RN page; it tells its callback when
 * it hides and when it is taken away.
 */
public class StreamerItemBagView extends FrameLayout {
    public IHideRnViewCallback hideCallback;

    public StreamerItemBagView(Context context) {
        super(context);
    }

    public void setIHideRnViewCallback(IHideRnViewCallback callback) {
        hideCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean hiding = visibility != VISIBLE && getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        if (hiding && hideCallback != null) {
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
