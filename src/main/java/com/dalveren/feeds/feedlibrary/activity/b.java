package com.dalveren.feeds.feedlibrary.activity;

import android.app.Activity;

import com.dalveren.feeds.feedlibrary.editor.activity.FeedVideoTrimActivity;
import com.dalveren.feeds.feedlibrary.view.popup.ConfirmPopup;

/**
 * Own code of the app (the build outlined it under this name): the trim's discard popup; confirming
 * leaves the trim unchanged, cancelling stays in it.
 */
public final class b implements ConfirmPopup.OnConfirmListener {
    private final FeedVideoTrimActivity activity;

    public b(FeedVideoTrimActivity activity) {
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
