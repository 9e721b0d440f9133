package com.dalveren.sz.mediasdk.event;

/** Posted when a media page closes. */
public class MediaCloseEvent {
}
