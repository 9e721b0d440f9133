/*
 * Watches requests that are not HTTPS: each one reports custom event 9240 tagged with a constant
 * label, the host and the current page id, and the request then proceeds unchanged.
 */
package com.dalveren.app.network.util;

import android.util.Base64;

import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import java.io.IOException;

import kotlin.text.Charsets;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HttpsCheckInterceptor implements Interceptor {
    public String getName() {
        return okhttp3.a.a(this);
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // HTTPS requests skip reporting entirely and go straight to proceed.
        if (!chain.request().url().isHttps()) {
            ICustomEvent newEvent = LuBanSDK.customEvent().newEvent(9240);
            // Every builder step may return null, and any null drops the event silently rather
            // than throwing.
            if (newEvent != null) {
                // Dimensions are added in a fixed order: the decoded constant label, an empty
                // value, the host, the page id, and another empty value.
                ICustomEvent putDimension = newEvent.putDimension(new String(Base64.decode("aHR0cA==", 0), Charsets.UTF_8));
                if (putDimension != null) {
                    ICustomEvent putDimension2 = putDimension.putDimension("");
                    if (putDimension2 != null) {
                        ICustomEvent putDimension3 = putDimension2.putDimension(chain.request().url().host());
                        if (putDimension3 != null) {
                            ICustomEvent putDimension4 = putDimension3.putDimension(LuBanSDK.pageInfo().getPageId());
                            if (putDimension4 != null) {
                                ICustomEvent putDimension5 = putDimension4.putDimension("");
                                if (putDimension5 != null) {
                                    putDimension5.report();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always proceeds with the original request, so reporting never blocks or alters plain
        // HTTP traffic.
        return chain.proceed(chain.request());
    }
}
