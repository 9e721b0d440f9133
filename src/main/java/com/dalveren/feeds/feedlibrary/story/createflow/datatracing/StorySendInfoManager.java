package com.dalveren.feeds.feedlibrary.story.createflow.datatracing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the send metrics of each story being sent, by its key (StoryKeyUtils.getKey). */
public final class StorySendInfoManager {

    private static final StorySendInfoManager INSTANCE = new StorySendInfoManager();

    private final Map<String, StorySendInfoEntity> map = new ConcurrentHashMap<>();

    private StorySendInfoManager() {
    }

    public static StorySendInfoManager getInstance() {
        return INSTANCE;
    }

    public Map<String, StorySendInfoEntity> getMap() {
        return map;
    }
}
