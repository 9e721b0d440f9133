package com.dalveren.app.peformance

/** Counts home creations, for the degradation experiment that lightens home on weak devices. */
object DegradationExperimentManager {
    @JvmField
    var homeCreations = 0

    @JvmStatic
    fun onHomeActivityOnCreate() {
        homeCreations++
    }
}
