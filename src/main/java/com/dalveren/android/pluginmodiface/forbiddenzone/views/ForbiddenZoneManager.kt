package com.dalveren.android.pluginmodiface.forbiddenzone.views

import android.view.View
import com.dalveren.android.pluginmodiface.forbiddenzone.AnchorProvider
import java.util.WeakHashMap

/** The views that are forbidden zones (such as the camera's try-on), each with its anchor. */
object ForbiddenZoneManager {
    private val zones = WeakHashMap<View, AnchorProvider>()

    fun bind(view: View, anchorProvider: AnchorProvider) {
        zones[view] = anchorProvider
    }
}
