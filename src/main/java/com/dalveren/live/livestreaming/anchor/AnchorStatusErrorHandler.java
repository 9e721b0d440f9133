package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.network.executor.TaskExecutor;

/** Hands a failed session status request to the presenter. */
public final class AnchorStatusErrorHandler implements TaskExecutor.ErrorHandler {
    private final AnchorStatusPresenter presenter;

    public AnchorStatusErrorHandler(AnchorStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.onStatusError(code, message);
    }
}
