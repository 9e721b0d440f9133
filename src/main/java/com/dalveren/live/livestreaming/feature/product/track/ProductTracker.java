package com.dalveren.live.livestreaming.feature.product.track;

import android.content.Context;
import android.util.Log;

/** Tracks the host's item basket, written to Android's log. */
public final class ProductTracker {

    private ProductTracker() {
    }

    /** The host opened the item basket, in preview or in the room, with or without items. */
    public static void trackItemBasketClick(Context context, boolean isPreview, boolean hasItem) {
        String page = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
        Log.i("LiveTrack", "click " + page + "/item_basket has_item=" + hasItem);
    }
}
