package com.dalveren.app.opa.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.fragments.BaseFragment
import com.dalveren.app.fragments.di.ActivityHelperProvider
import com.dalveren.app.fragments.di.FragmentModule
import com.dalveren.app.fragments.di.TrackingV3Provider
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.util.Navigator2
import com.dalveren.tw.R

/**
 * The ads landing page (OPA LP) that OpalpActivity shows, with the launching intent's extras as
 * its arguments. It takes its account dialogs' objects from the user's component and its own
 * module as it attaches; its view is the container that the page's content goes in.
 */
class OpalpFragment : BaseFragment() {

    override fun onUserAttached(userComponent: AppUserComponent) {
        val module = FragmentModule(this)
        eventBus = userComponent.eventBus
        uiEventBus = userComponent.uiEventBus
        user = userComponent.userInfo
        loginStore = userComponent.contextStore()
        progress = ProgressController(requireActivity())
        navigator = ActivityHelperProvider(module).get() as Navigator2
        biTrackerV3 = TrackingV3Provider(module).get() as BiTrackerV3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        rootView ?: FrameLayout(inflater.context).apply { id = R.id.opalp_container }
}
