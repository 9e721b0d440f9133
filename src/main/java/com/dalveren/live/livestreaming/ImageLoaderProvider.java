package com.dalveren.live.livestreaming;

import com.dalveren.live.livestreaming.anchor.feature.BaseAnchorFeature;
import com.dalveren.live.livestreaming.log.LiveLog;

/** What the live pages share across the process: the host's live page that runs now, and its launches' trace. */
public final class ImageLoaderProvider {

    /** The launches of the host's live page in this process, for debugging. */
    public static String activityTrace = "";
    /** The host's live page that runs now, null when none does. */
    public static BaseAnchorFeature currentAnchorFeature;

    private ImageLoaderProvider() {
    }

    /** A host's live page is created (created true) or destroyed; a destroyed page stops being the current one. */
    public static void notifyAnchorLifecycle(BaseAnchorFeature feature, boolean created) {
        LiveLog.log("anchor page " + (created ? "created" : "destroyed"));
        if (!created && currentAnchorFeature == feature) {
            currentAnchorFeature = null;
        }
    }
}
