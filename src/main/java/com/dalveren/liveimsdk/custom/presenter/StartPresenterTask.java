package com.dalveren.liveimsdk.custom.presenter;

/** Starts the presenter it was given. */
public final class StartPresenterTask implements Runnable {

    private final ImPresenter presenter;

    public StartPresenterTask(ImPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.start();
    }
}
