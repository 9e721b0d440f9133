// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final Gson gson = new Gson();

    private GsonHolder() {
    }
}
