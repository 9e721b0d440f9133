/*
 * Worker task that reads a numeric value and a JSON payload from the script arguments. When the
 * payload has a ref, it dispatches a RefEventTask for that ref and value on
 * DREJsFunctionHandler.executor. Bad arguments or bad JSON are reported to ApmReporter instead of
 * thrown.
 */
package com.dalveren.app.dre.container;

import com.dalveren.app.apm.ApmReporter;

import kotlin.Unit;

import org.json.JSONObject;

public final class RefCallbackTask implements Runnable {
    public final Object[] args;
    public final DREJsFunctionHandler.JsCallback callback;

    public RefCallbackTask(Object[] args, DREJsFunctionHandler.JsCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object[] args = this.args;
        DREJsFunctionHandler.JsCallback callback = this.callback;
        Object result;

        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // args[0] must be a Double and args[1] a JSON object string: (1.0, {"ref":"n1"})
            // dispatches for ref n1, while a payload without a ref key does nothing.
            Double value = (Double) args[0];
            String payload = (String) args[1];
            JSONObject jSONObject = new JSONObject(payload);
            if (jSONObject.has("ref")) {
                String refKey = jSONObject.getString("ref");

                // getClass() throws on a null callback, so that case is reported rather than
                // dispatched.
                callback.getClass();

                DREJsFunctionHandler.JsCallback.dispatch(DREJsFunctionHandler.executor, new RefEventTask(refKey, value, callback));
            }
            result = Unit.INSTANCE;
        }
        catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }

        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;

        if (error != null) {
            ApmReporter.getInstance().reportException(error);
        }
    }
}
