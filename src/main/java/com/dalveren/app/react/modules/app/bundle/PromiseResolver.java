/*
 * Adapts JSPreloadDelay's completion callback to a React Native promise, resolving it once
 * preloading is done.
 */
package com.dalveren.app.react.modules.app.bundle;

import com.facebook.react.bridge.Promise;
import com.dalveren.app.react.preload.JSPreloadDelay;

public final class PromiseResolver
    implements JSPreloadDelay.PreloadCallback
{

    public final Promise promise;

    public PromiseResolver(Promise promise)
    {
        this.promise = promise;
    }

    @Override
    public void onPreloadDone()
    {
        // The promise resolves with the two-character string "{}", not a map object.
        promise.resolve("{}");
    }
}
