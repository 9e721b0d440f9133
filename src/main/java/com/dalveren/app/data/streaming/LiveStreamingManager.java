package com.dalveren.app.data.streaming;

/** What the user component hands out as AppUserComponent.getLiveStreamingManager; nothing calls its members yet. */
public class LiveStreamingManager {
}
