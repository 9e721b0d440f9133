// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/** An SDK event that carries JSON data. */
public final class JsonDataEvent {
    public final JsonObject data;

    public JsonDataEvent(JsonObject data) {
        this.data = data;
    }
}
