/*
 * Forwards each primary-clip change from the Android ClipboardManager to the activity's
 * checkClipboard, with the label "clipboard_changed".
 */
package com.dalveren.sra.mock;

import android.content.ClipboardManager;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final SraFbzMockActivity activity;

    public ClipboardChangeListener(SraFbzMockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryClipChanged() {
        this.activity.checkClipboard("clipboard_changed");
    }
}
