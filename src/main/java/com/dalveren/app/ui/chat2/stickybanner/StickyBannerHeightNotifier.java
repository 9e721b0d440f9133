/*
 * Runnable that, when run, asks the chat session view to update its sticky banner height through
 * whatever listener the banner presenter holds at that moment.
 */
package com.dalveren.app.ui.chat2.stickybanner;

import com.dalveren.app.ui.chat2.ChatSessionPresenter;

public final class StickyBannerHeightNotifier implements Runnable {

    public final StickyBannerPresenter host;

    public StickyBannerHeightNotifier(StickyBannerPresenter host) {
        this.host = host;
    }

    @Override
    public final void run() {
        OnHeightChangeListener listener = host.heightChangeListener;
        // Null means no listener is attached and nothing happens; any other listener must be a
        // ChatSessionPresenter for the cast to succeed.
        if (listener != null) {
            ((ChatSessionPresenter) listener).view.updateStickyBannerHeight();
        }
    }
}
