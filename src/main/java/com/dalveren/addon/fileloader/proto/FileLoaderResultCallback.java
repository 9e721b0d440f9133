/* Receives the result of a file load: the response of FileLoaderResponse under its own name. */
package com.dalveren.addon.fileloader.proto;

import com.google.gson.JsonObject;

public interface FileLoaderResultCallback extends FileLoaderResponse {
    void onResult(JsonObject result);

    @Override
    default void onResponse(JsonObject response) {
        onResult(response);
    }
}
