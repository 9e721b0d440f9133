package com.dalveren.live.livestreaming.network.common;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request to the live server that a page can cancel: execute sends the call that createCall
 * makes for the params, and the callback hears the answer on the main thread: the data of an
 * answer with err_code 0, else the error code and message (-1: no answer or no data). Once
 * cancelled, the call is dropped and the callback hears nothing more.
 */
public abstract class NetworkTask<P, R> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Call<BaseResponse<R>> call;
    private volatile boolean cancelled;

    /** The server call for the params. */
    protected abstract Call<BaseResponse<R>> createCall(P params);

    public void execute(P params, final TaskCallback<R> callback) {
        cancelled = false;
        call = createCall(params);
        call.enqueue(new Callback<BaseResponse<R>>() {
            @Override
            public void onResponse(Call<BaseResponse<R>> call, Response<BaseResponse<R>> response) {
                BaseResponse<R> body = response.body();
                if (body == null) {
                    deliver(callback, null, -1, response.message());
                } else if (body.hasError()) {
                    deliver(callback, null, body.getErrorCode(), body.getError_Msg());
                } else {
                    deliver(callback, body.getData(), 0, "");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<R>> call, Throwable t) {
                deliver(callback, null, -1, String.valueOf(t.getMessage()));
            }
        });
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void deliver(final TaskCallback<R> callback, final R data, final int code, final String message) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (cancelled) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(data);
            } else {
                callback.onError(code, message);
            }
        });
    }

    /** Hears a task's answer. */
    public interface TaskCallback<R> {
        void onSuccess(R data);

        void onError(int code, String message);
    }
}
