package com.dalveren.live.livestreaming.util;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/** The session of the page that opened a live screen, which its reports name as their source. */
public final class SourceSessionIdUtils {

    private static final Map<Context, String> IDS = new WeakHashMap<>();

    private SourceSessionIdUtils() {
    }

    public static synchronized void bind(String sourceSessionId, Context context) {
        IDS.put(context, sourceSessionId);
    }

    /** The source session of the screen, "" when it was opened with none. */
    public static synchronized String getSourceSessionId(Context context) {
        String id = IDS.get(context);
        return id != null ? id : "";
    }
}
