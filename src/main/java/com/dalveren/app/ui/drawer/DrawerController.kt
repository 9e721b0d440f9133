package com.dalveren.app.ui.drawer

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dalveren.app.ui.actionbar.ActionBarView
import com.dalveren.app.ui.base.ActionBarContainer
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.luban.common.utils.page.PageTracking

/**
 * A page shown in the drawer (a React page or a web page), which tells the app's page tracking what
 * it shows, and hears what happens to the drawer: its dismissal, a drag, the results of the
 * screens that its page started.
 */
abstract class DrawerController : Fragment() {
    abstract fun getTrackingInfo(): ActivityTracker.PageInfo?

    abstract fun getPageTracking(): PageTracking?

    abstract fun getPageName(): String

    abstract fun onDrawerDismissed()

    open fun onDrawerDrag() {}

    abstract fun forwardActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    /** The page's own action bar, when it has one. */
    open fun getActionBar(): ActionBarView? = null

    open fun getActionBarHost(): ActionBarContainer? = null
}
