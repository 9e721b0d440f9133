package com.dalveren.sz.mediasdk.event;

/** The music of the page of that tag played to its end. */
public class AudioPlayCompletedEvent {
    public final String pageTag;

    public AudioPlayCompletedEvent(String pageTag) {
        this.pageTag = pageTag;
    }
}
