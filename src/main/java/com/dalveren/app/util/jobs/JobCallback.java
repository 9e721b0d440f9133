package com.dalveren.app.util.jobs;

import com.dalveren.app.network.processors.data.ErrorInfo;

/** Hears how a job that went to the app's server ended. */
public interface JobCallback {
    void onSuccess();

    void onFailure(ErrorInfo errorInfo);
}
