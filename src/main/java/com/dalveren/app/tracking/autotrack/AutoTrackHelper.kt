package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.AutoTrackProvider

/** The auto tracker's state for one page. */
class AutoTrackHelper : AutoTrackProvider
