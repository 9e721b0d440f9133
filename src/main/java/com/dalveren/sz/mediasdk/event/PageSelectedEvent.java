package com.dalveren.sz.mediasdk.event;

/** The tab that a music page shows now. */
public class PageSelectedEvent {
    public final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
