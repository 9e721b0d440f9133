// Stand-in for the maker's HTTP library (szhttp), which no registry serves: the called members only.
package com.dalveren.sz.szhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

import retrofit2.Response;

/**
 * A request to the app's API server (made with Retrofit) whose answer, read by a function, goes to
 * the callback on the main thread: its value, or an error when there is no server, the request fails
 * or the function reads no value from the answer.
 */
public class Call<T> {

    private final retrofit2.Call<Object> call;
    private final Function<Object, T> read;
    private volatile boolean cancelled;

    @SuppressWarnings("unchecked")
    public <R> Call(retrofit2.Call<R> call, Function<R, T> read) {
        this.call = (retrofit2.Call<Object>) call;
        this.read = answer -> read.apply((R) answer);
    }

    public void enqueue(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (call == null) {
            main.post(() -> callback.onError(new HttpError(-1, "no server")));
            return;
        }
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(retrofit2.Call<Object> c, Response<Object> response) {
                T value = response.body() == null ? null : read.apply(response.body());
                main.post(() -> {
                    if (cancelled) {
                        return;
                    }
                    if (value == null) {
                        callback.onError(new HttpError(response.code(), response.message()));
                    } else {
                        callback.onSuccess(value);
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<Object> c, Throwable t) {
                main.post(() -> {
                    if (!cancelled) {
                        callback.onError(new HttpError(-1, String.valueOf(t.getMessage())));
                    }
                });
            }
        });
    }

    /** Drops the request: its callback hears nothing more. */
    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
