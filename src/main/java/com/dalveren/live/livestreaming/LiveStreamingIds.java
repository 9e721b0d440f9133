package com.dalveren.live.livestreaming;

import com.dalveren.live.livewrapper.utils.NullSafeUnbox;

/** The live pages' ids and times as the server sends them, boxed and possibly missing. */
public final class LiveStreamingIds {

    private LiveStreamingIds() {
    }

    /** A missing value counts as 0. */
    public static long longValue(Long value) {
        return NullSafeUnbox.unboxLong(value);
    }
}
