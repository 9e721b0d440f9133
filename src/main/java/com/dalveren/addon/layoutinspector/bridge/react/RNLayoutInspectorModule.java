/*
 * Exposes layout inspection to React Native JavaScript under the module name "GALayoutInspector".
 * The payload is parsed as an InspectRequest. A valid request starts provider.inspectLayout with a
 * callback that resolves the promise with whatever result the provider passes back, so the promise
 * settles when the provider calls back, not when this method returns. A null request or a thrown
 * exception resolves a general error instead.
 */
package com.dalveren.addon.layoutinspector.bridge.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.ApiResult;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.layoutinspector.LayoutInspectorProvider;
import com.dalveren.addon.layoutinspector.proto.InspectRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseCallback;
import com.dalveren.sz.endpoint.Preconditions;

@ReactModule(name = RNLayoutInspectorModule.NAME)
public final class RNLayoutInspectorModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GALayoutInspector";

    private final LayoutInspectorProvider provider;

    public RNLayoutInspectorModule(ReactApplicationContext context, LayoutInspectorProvider provider) {
        super(context);

        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(provider, "provider");

        this.provider = provider;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void inspectLayout(String payload, Promise promise) {
        Preconditions.checkNotNullParameter(promise, "promise");
        // The wrapper lets the provider's callback resolve the promise after inspectLayout has
        // returned.
        PromiseCallback callback = new PromiseCallback<>(promise);

        try {
            InspectRequest request = JsonUtils.fromJson(payload, InspectRequest.class);
            if (request != null) {
                boolean clearAll = false;
                if (request.getClearAll() != null) {
                   clearAll = request.getClearAll().booleanValue();
                }

                // The lambda forwards the provider's result unchanged to the promise.
                provider.inspectLayout(result -> callback.resolve(result));
            } else {
                callback.resolve(ApiResult.generalError("Invalid request"));
            }
        } catch (Exception e) {
            // A null exception message is replaced with an empty string before building the
            // general error.
            final String errorMsg = e.getMessage() == null ? "" : e.getMessage();
            callback.resolve(ApiResult.generalError(errorMsg));
       }
    }
}
