package com.dalveren.sz.yasea.tracking;

/**
 * Collects the audio tracking data of a push session: the frames and bytes that go into the
 * encoder and come out of it, as rates over the time since the counts were reset.
 */
public class AudioTrackingDataHelper extends TrackingData {

    /** Audio goes out as it is encoded: no frame waits in a buffer. */
    public int getBufferNum() {
        return 0;
    }
}
