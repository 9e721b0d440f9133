package com.dalveren.live.livestreaming.anchor.coin;

import android.content.Context;
import android.util.Log;

/** Tracks the host's coin widget: it writes each event to Android's log. */
public final class CoinTracker {

    private static final String TAG = "LiveTrack";

    private CoinTracker() {
    }

    /** The coin widget was shown: on its first showing, or with a new reward status (ongoing, terminated, end). */
    public static void trackCoinView(Context context, boolean firstShown, String status) {
        Log.i(TAG, "impression streamer_coins_entrance first=" + firstShown + " status=" + status);
    }

    /** The host tapped the coins entrance of the bottom bar. */
    public static void trackEntranceClick(Context context) {
        Log.i(TAG, "click streamer_streaming_room/coins_entrance");
    }
}
