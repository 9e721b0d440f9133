package com.dalveren.app.activity

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.dalveren.addon.inappupdate.InAppUpdateAddon
import com.dalveren.addon.permissions.PermissionHandler
import com.dalveren.addon.permissions.impl.PermissionChecker
import com.dalveren.app.activity.lifecycle.LifecycleObserverHolder
import com.dalveren.app.data.store.ContextStore
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.inappupdate.impl.InAppUpdateChecker
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.actionbar.ActionBarView
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.common.ActivityEventHandler
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.ui.common.TabStyleHelper
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ImageTrackingHelper
import com.dalveren.app.util.Navigator2
import com.dalveren.inappupdate.store.InAppUpdateStore

/**
 * Hands the activity, and the object that the component is built for, to the components built for
 * it, and makes what a screen's component provides for the screen (its ActivityModule_*Factory).
 */
class ActivityModule @JvmOverloads constructor(val activity: Activity, val owner: Any = activity) {

    fun provideActivity(): Activity = activity

    fun provideNavigator(): Navigator2 = Navigator2(activity)

    fun provideTabStyleHelper(): TabStyleHelper = TabStyleHelper()

    fun providePermissionHandler(dataStore: DataStore, contextStore: ContextStore, checker: PermissionChecker): PermissionHandler =
        PermissionHandler(activity, dataStore, contextStore, checker)

    fun provideInAppUpdateChecker(activity: Activity, store: InAppUpdateStore, tracker: ActivityTracker): InAppUpdateChecker =
        InAppUpdateChecker(activity, store, tracker)

    fun provideInAppUpdateAddon(checker: InAppUpdateChecker, store: InAppUpdateStore): InAppUpdateAddon = InAppUpdateAddon()

    /** The screen keeps its views' presenters (BaseActivity). */
    fun provideUiHelper(): ImageTrackingHelper = activity as ImageTrackingHelper

    /** The bar of a screen whose page is attached (BaseActivity.attachPage). */
    fun provideActionBar(): ActionBarView = (activity as BaseActivity).actionBarHost.getActionBar()

    fun provideProgressController(): ProgressController = ProgressController(activity)

    fun provideActivityEventHandler(eventBus: EventBus): ActivityEventHandler = ActivityEventHandler(activity, eventBus)

    /** The screen's tracking, under its name in tracking. */
    fun provideBiTracker(): BiTrackerV3 = BiTrackerV3(
        System.currentTimeMillis().toString(),
        (activity as? BaseActivity)?.getScreenName() ?: activity.javaClass.simpleName
    )

    fun provideLifecycleObserverHolder(): LifecycleObserverHolder = LifecycleObserverHolder(activity as LifecycleOwner)
}
