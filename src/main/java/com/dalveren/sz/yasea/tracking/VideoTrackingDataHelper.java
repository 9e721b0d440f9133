package com.dalveren.sz.yasea.tracking;

/**
 * Collects the video tracking data of a push session.
 */
public class VideoTrackingDataHelper {
}
