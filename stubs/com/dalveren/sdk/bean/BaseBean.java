// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.bean;

/** The SDK's base of the app's JSON entities (read and written by Gson through their fields). */
public class BaseBean {

    /** The entity as JSON, written by Gson from its fields. */
    public String toJson() {
        return com.dalveren.sdk.util.GsonHolder.gson.toJson(this);
    }
}
