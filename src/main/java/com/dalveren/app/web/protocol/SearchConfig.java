package com.dalveren.app.web.protocol;

import com.google.gson.JsonObject;

/**
 * The search box of a web page's navbar or of the search screen (JSON): its placeholder texts,
 * the first item to prefill it with, and which tabs of results it searches (bit i of searchType
 * for tab i; a global search searches the first alone).
 */
public class SearchConfig {
    public String placeholder;
    public String searchPlaceholderActive;
    public JsonObject searchFirstPrefillItem;
    public int searchType;
    public boolean isGlobalSearch;

    public String getSearchPlaceholderActive() {
        return searchPlaceholderActive;
    }

    public JsonObject getSearchFirstPrefillItem() {
        return searchFirstPrefillItem;
    }

    public int getSearchType() {
        return searchType;
    }

    public boolean isGlobalSearch() {
        return isGlobalSearch;
    }
}
