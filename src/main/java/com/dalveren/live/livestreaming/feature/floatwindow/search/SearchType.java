package com.dalveren.live.livestreaming.feature.floatwindow.search;

/**
 * The kind of search that opened the floating window: its code in the window's params, and the
 * name that tracking reports.
 */
public enum SearchType {
    KOL(1, "kol"),
    SHOP(2, "shop"),
    PRODUCT(3, "product"),
    NON_LIVING_INTENTION(4, "non_living_intention");

    private final int code;
    private final String name;

    SearchType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
