package com.dalveren.app.data.streaming;

/** What the user component hands out as AppUserComponent.getLiveStreamingStore; nothing calls its members yet. */
public class LiveStreamingStore {
}
