package com.dalveren.app.ui.drawer

import androidx.fragment.app.Fragment
import com.dalveren.app.ui.base.ActivityTracker

/** A page shown in the drawer, which tells the app's page tracking what it shows. */
abstract class DrawerController : Fragment() {
    abstract fun getTrackingInfo(): ActivityTracker.PageInfo?
}
