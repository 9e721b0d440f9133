/*
 * Android service that owns one ImPresenter for its lifetime. onCreate builds it and hands a start
 * task to TaskRunner, onDestroy hands over a stop task and drops the reference, and each bind
 * returns a new ImPresenter.ImBinder.
 */
package com.dalveren.liveimsdk.custom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveren.liveimsdk.custom.presenter.ImPresenter;
import com.dalveren.liveimsdk.custom.presenter.StartPresenterTask;
import com.dalveren.liveimsdk.custom.presenter.StopPresenterTask;
import com.dalveren.liveimsdk.custom.presenter.TaskRunner;

import java.util.Objects;

/**
 * Service that holds the IM presenter while it is running.
 */
public class CustomIMSingleService extends Service {

    public ImPresenter presenter;

    @Override
    public final IBinder onBind(Intent intent) {
        // Throws NullPointerException if a bind arrives after onDestroy has cleared presenter.
        Objects.requireNonNull(presenter);
        return new ImPresenter.ImBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        presenter = new ImPresenter();
        Objects.requireNonNull(presenter);
        TaskRunner.execute(new StartPresenterTask(presenter));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(presenter);
        // The stop task captures the presenter before the field is nulled, so the task still
        // reaches it.
        TaskRunner.execute(new StopPresenterTask(presenter));
        this.presenter = null;
    }

    public interface Listener {
        void onStart();
        void onStop();
    }
}
