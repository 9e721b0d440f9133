package com.dalveren.live.livestreaming.audience;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the audience pages keep of each session that they played, such as its video resolution. */
public final class AudienceSessionCache {

    private static final Map<Long, AudienceSessionCache> SESSIONS = new ConcurrentHashMap<>();

    public String videoResolution = "";

    public static AudienceSessionCache get(long sessionId) {
        return SESSIONS.computeIfAbsent(sessionId, id -> new AudienceSessionCache());
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }
}
