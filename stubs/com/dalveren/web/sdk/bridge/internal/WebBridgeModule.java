// Stand-in for the maker's web SDK, which no registry serves: the called members only.
package com.dalveren.web.sdk.bridge.internal;

import android.content.Context;

/**
 * A JS bridge module that answers the page through a promise: what the promise resolves with is
 * the module's response to the call.
 */
public abstract class WebBridgeModule<Req, Resp> extends BridgeModule<Req, Resp> {

    private final WebPromise<Resp> webPromise = this::sendResponse;

    public WebBridgeModule(Context context, Class<Req> requestClass, Class<Resp> responseClass) {
        super(context, requestClass, responseClass);
    }

    public WebPromise<Resp> getWebPromise() {
        return webPromise;
    }

    /** The answer to the page's call. */
    public interface WebPromise<Resp> {
        void resolve(Resp response);
    }
}
