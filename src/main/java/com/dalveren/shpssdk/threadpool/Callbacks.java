/*
 * Groups the single-method interfaces a task is built from: the work that returns a result, and
 * the listeners told of its result, error, interruption or release.
 */
package com.dalveren.shpssdk.threadpool;

public class Callbacks<T> {

    public interface Releasable {
        void onRelease();
    }

    public interface OnInterrupted {
        void onInterrupt();
    }

    public interface ErrorListener {
        void onError(Throwable throwable);
    }

    public interface ResultListener<T> {
        void onResult(T result);
    }

    public interface Task<T> {
        T onDoTask();
    }
}
