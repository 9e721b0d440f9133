package com.dalveren.live.livestreaming.anchor.auction;

import android.content.Context;
import android.util.Log;

/** Tracks the host's auction feature: it writes each event to Android's log. */
public final class AuctionTracker {

    private AuctionTracker() {
    }

    /** The host tapped the auction entrance of the bottom bar. */
    public static void trackEntranceClick(Context context) {
        Log.i("LiveTrack", "click streamer_streaming_room/auction_entrance");
    }
}
