package com.dalveren.app.dre.container;

/**
 * Hands the value that a bubble reported for its message's ref to the native callback.
 */
public final class RefEventTask implements Runnable {
    public final String ref;
    public final Double value;
    public final DREJsFunctionHandler.JsCallback callback;

    public RefEventTask(String ref, Double value, DREJsFunctionHandler.JsCallback callback) {
        this.ref = ref;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke(ref, value);
    }
}
