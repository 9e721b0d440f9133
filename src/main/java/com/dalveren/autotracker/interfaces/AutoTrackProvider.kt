package com.dalveren.autotracker.interfaces

/** A page whose views the auto tracker follows. */
interface AutoTrackProvider
