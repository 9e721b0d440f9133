package com.dalveren.app.peformance.res

import android.content.res.Resources

/** The activity's resources, warmed up ahead of use by ResourcePreloader. */
@Suppress("DEPRECATION")
class CachedResources(base: Resources) : Resources(base.assets, base.displayMetrics, base.configuration)
