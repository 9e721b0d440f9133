/* Hands the result of loading a text asset to JavaScript: the promise gets its JSON. */
package com.dalveren.app.dre.instantmodule;

import com.dalveren.addon.fileloader.proto.FileLoaderResultCallback;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.google.gson.JsonObject;

final class TextAssetLoadCallback implements FileLoaderResultCallback {
    private final DREPromise promise;

    TextAssetLoadCallback(DREPromise promise) {
        this.promise = promise;
    }

    @Override
    public void onResult(JsonObject result) {
        promise.resolve(result.toString());
    }
}
