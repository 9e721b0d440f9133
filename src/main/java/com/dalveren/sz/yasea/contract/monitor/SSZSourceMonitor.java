package com.dalveren.sz.yasea.contract.monitor;

/**
 * Hears how a capture source fares; each call names the track, 0 for audio and 1 for video.
 */
public interface SSZSourceMonitor {
    void onSourceOpenSuccess(int video);

    void onSourceOpenFail(int video);

    void onSourceRecordFail(int video);

    void onSourceFirstFrame(int video);
}
