/*
 * Supplies the detail text for an HTTP response: status code, body length, and the ETag and x-cdn
 * headers.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseInfoLog implements Function0<String> {
    public final Response response;

    public ResponseInfoLog(Response response) {
        this.response = response;
    }

    @Override
    public String invoke() {
        ResponseBody body = response.body();
        // A missing body or header prints as null, and OkHttp reports -1 when the body length is
        // unknown.
        return "code=" + response.code() + " contentLength=" + (body == null ? null : body.contentLength()) + " etag=" + response.header("ETag") + " cdn=" + response.header("x-cdn");
    }
}
