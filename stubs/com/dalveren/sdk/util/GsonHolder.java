// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final Gson gson = new Gson();
    /** The same Gson, under the name that the live pages read it by. */
    public static final Gson JsonParser = gson;

    private GsonHolder() {
    }
}
