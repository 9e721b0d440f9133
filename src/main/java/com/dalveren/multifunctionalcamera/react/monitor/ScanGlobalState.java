package com.dalveren.multifunctionalcamera.react.monitor;

/** What the scan monitors share in the process. */
final class ScanGlobalState {

    /** Whether a monitor has recorded the process's first scan. */
    static boolean firstScanRecorded;

    private ScanGlobalState() {
    }
}
