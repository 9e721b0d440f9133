/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): whether the device supports the effects of the live business; the stand-in engine supports them. */
package com.dalveren.sz.mediaeffect.core.strategy.business;

public final class BusinessStrategy {
    private BusinessStrategy() {
    }

    public static boolean isSupported() {
        return true;
    }
}
