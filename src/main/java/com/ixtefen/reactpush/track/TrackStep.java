/*
 * Load steps, each with a fixed numeric code that getValue exposes for reports. The codes are
 * spaced apart: END is 99, and the plugin steps sit above it at 100 to 120.
 */
package com.ixtefen.reactpush.track;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum TrackStep {
    START(0),
    DOWNLOAD_MANIFEST(10),
    DOWNLOAD_PATCHES(20),
    PATCH_BUNDLE_ASSETS(30),
    DOWNLOAD_BUNDLES(40),
    DOWNLOAD_ASSETS(50),
    END(99),
    DOWNLOAD_PLUGIN_PATCH(100),
    APPLY_PLUGIN_PATCH(110),
    DOWNLOAD_PLUGIN_FALLBACK(120);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    TrackStep(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<TrackStep> getEntries() {
        return $ENTRIES;
    }
}
