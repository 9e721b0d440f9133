package com.dalveren.livetechtrackreport;

/** Hears the battery broadcasts while the host is live, as BatteryReceiver does for the audience. */
public class TrackReportReceiver extends BatteryReceiver {
}
