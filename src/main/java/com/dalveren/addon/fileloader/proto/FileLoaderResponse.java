/* Receives the answer of a file load: {status: 1, data} or {status: 0, message}. */
package com.dalveren.addon.fileloader.proto;

import com.google.gson.JsonObject;

public interface FileLoaderResponse {
    void onResponse(JsonObject response);
}
