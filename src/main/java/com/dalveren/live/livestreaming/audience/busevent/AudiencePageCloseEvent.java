/*
 * Carries the data for closing audience pages: a hash of the activity to exclude, and a flag for
 * whether the viewer came in from explore. It is immutable, serializable, and kept by @Keep from
 * code shrinking.
 */
package com.dalveren.live.livestreaming.audience.busevent;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AudiencePageCloseEvent implements Serializable {

    /**
     * Fixed version id keeps serialized copies compatible as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 1;
    private long excludeActivityHash;
    private boolean isEnterFromExplore;

    public AudiencePageCloseEvent(long excludeActivityHash, boolean isEnterFromExplore) {
        this.excludeActivityHash = excludeActivityHash;
        this.isEnterFromExplore = isEnterFromExplore;
    }

    public long getExcludeActivityHash() {
        return excludeActivityHash;
    }

    public boolean isEnterFromExplore() {
        return isEnterFromExplore;
    }
}
