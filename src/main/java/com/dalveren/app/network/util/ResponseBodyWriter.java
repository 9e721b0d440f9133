/*
 * Writes an HTTP response body to a file, as the network module offers it through the
 * ServiceRouter; gives the file's Uri, or null when nothing was written.
 */
package com.dalveren.app.network.util;

import android.net.Uri;

import okhttp3.ResponseBody;

public interface ResponseBodyWriter {
    Uri write(ResponseBody body, String path);
}
