package com.dalveren.liveimsdk.custom.presenter;

/** Stops the presenter it was given. */
public final class StopPresenterTask implements Runnable {

    private final ImPresenter presenter;

    public StopPresenterTask(ImPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.stop();
    }
}
