package com.dalveren.leego.adapter.tracker

/** The app's tracking service, which the DRE modules send their reports to. */
interface ITrackerAdapter {
    fun reportTrackData(trackData: DRETrackData)

    fun reportCustomData(data: CustomReportData)
}
