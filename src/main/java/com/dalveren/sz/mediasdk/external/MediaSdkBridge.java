package com.dalveren.sz.mediasdk.external;

import android.util.Log;

import com.dalveren.live.livestreaming.LiveStreamingHolder;

/** What the live pages tell the media SDK about their streams; the SDK writes it to its log. */
public final class MediaSdkBridge {

    private static final String TAG = "MediaSdkTrack";

    private MediaSdkBridge() {
    }

    /** A stream's first frame came without some of its data (size, codec, CDN). */
    public static void onFirstFrameDataIncomplete(LiveStreamingHolder holder) {
        Log.w(TAG, "first frame data incomplete");
    }
}
