/*
 * Supplies the detail text naming a Uri, printed through its string form as uri=….
 */
package com.dalveren.app.container.web.cache;

import android.net.Uri;

import kotlin.jvm.functions.Function0;

public final class UriLog implements Function0<String> {
    public final Uri uri;

    public UriLog(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String invoke() {
        return "uri=" + uri;
    }
}
