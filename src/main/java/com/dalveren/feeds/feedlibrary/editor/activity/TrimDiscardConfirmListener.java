package com.dalveren.feeds.feedlibrary.editor.activity;

import android.app.Activity;

import com.dalveren.feeds.feedlibrary.view.popup.ConfirmPopup;

/**
 * Own code of the app (the build outlined it as com.dalveren.feeds.feedlibrary.activity.b): the
 * trim's discard popup; confirming leaves the trim unchanged, cancelling stays in it.
 */
public final class TrimDiscardConfirmListener implements ConfirmPopup.OnConfirmListener {
    private final FeedVideoTrimActivity activity;

    public TrimDiscardConfirmListener(FeedVideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
