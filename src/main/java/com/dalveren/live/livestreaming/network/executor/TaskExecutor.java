package com.dalveren.live.livestreaming.network.executor;

import com.dalveren.live.livestreaming.network.common.NetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a page's network tasks: each request's task is sent with its params, its success goes to
 * the request's callback and its failure to the error handler given with it. shutdown cancels the
 * tasks still running; requests after it are dropped.
 */
public class TaskExecutor {

    /** Hears a request that failed: the server's error code (-1: no answer) and message. */
    public interface ErrorHandler {
        void onError(int code, String message);
    }

    public static class Request<P, R> {
        public final NetworkTask<P, R> task;
        public final P params;
        public final NetworkTask.TaskCallback<R> callback;

        public Request(NetworkTask<P, R> task, P params, NetworkTask.TaskCallback<R> callback) {
            this.task = task;
            this.params = params;
            this.callback = callback;
        }
    }

    private final List<NetworkTask<?, ?>> running = new ArrayList<>();
    private boolean shutdown;

    public <P, R> void execute(final Request<P, R> request, final ErrorHandler errorHandler) {
        if (shutdown || request == null || request.task == null) {
            return;
        }
        running.add(request.task);
        request.task.execute(request.params, new NetworkTask.TaskCallback<R>() {
            @Override
            public void onSuccess(R data) {
                running.remove(request.task);
                if (request.callback != null) {
                    request.callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                running.remove(request.task);
                if (errorHandler != null) {
                    errorHandler.onError(code, message);
                } else if (request.callback != null) {
                    request.callback.onError(code, message);
                }
            }
        });
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void shutdown() {
        shutdown = true;
        for (NetworkTask<?, ?> task : new ArrayList<>(running)) {
            task.cancel();
        }
        running.clear();
    }
}
