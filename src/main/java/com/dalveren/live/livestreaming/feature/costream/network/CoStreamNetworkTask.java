package com.dalveren.live.livestreaming.feature.costream.network;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.live.livestreaming.network.common.NetworkTask;

/**
 * A co-stream request: sent again after a failure, up to the given number of retries, each after
 * the given delay (ms), before its callback hears the error.
 */
public abstract class CoStreamNetworkTask<P, R> extends NetworkTask<P, R> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute(final P params, final long retries, final long retryDelayMillis, final TaskCallback<R> callback) {
        execute(params, new TaskCallback<R>() {
            @Override
            public void onSuccess(R data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (retries > 0) {
                    MAIN.postDelayed(() -> CoStreamNetworkTask.this.execute(params, retries - 1, retryDelayMillis, callback),
                            retryDelayMillis);
                } else if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }
}
