// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

/** The SDK's JSON serializer, which the short video pages read their data with. */
public final class GsonProvider {

    public static final JsonSerializer gson = JsonSerializer.INSTANCE;

    private GsonProvider() {
    }
}
