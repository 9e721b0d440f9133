package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.executor.TaskExecutor;

/** Hands the host's session status to the presenter; the one-off executor that asked is done then. */
public final class AnchorStatusCallback implements NetworkTask.TaskCallback<AnchorStatusTask.Status> {
    private final AnchorStatusPresenter presenter;
    private final TaskExecutor executor;

    public AnchorStatusCallback(AnchorStatusPresenter presenter, TaskExecutor executor) {
        this.presenter = presenter;
        this.executor = executor;
    }

    @Override
    public void onSuccess(AnchorStatusTask.Status data) {
        executor.shutdown();
        presenter.onStatus(data);
    }

    @Override
    public void onError(int code, String message) {
        executor.shutdown();
        presenter.onStatusError(code, message);
    }
}
