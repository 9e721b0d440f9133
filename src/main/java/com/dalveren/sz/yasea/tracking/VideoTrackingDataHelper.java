package com.dalveren.sz.yasea.tracking;

/**
 * Collects the video tracking data of a push session: the frames and bytes that go into the
 * encoder and come out of it, as rates over the time since the session's counts were reset.
 */
public class VideoTrackingDataHelper extends TrackingData {
}
