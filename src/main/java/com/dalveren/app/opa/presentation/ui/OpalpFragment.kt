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
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.util.Navigator2
import com.dalveren.app.web.WebRegister
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.react.ReactModuleBridge
import com.dalveren.tw.R

/**
 * The ads landing page (OPA LP) that OpalpActivity shows, with the launching intent's extras as
 * its arguments. It takes its account dialogs' objects from the user's component and its own
 * module as it attaches. The page is a React page: its container runs the module of "moduleName"
 * with the props of "pushData" (a PushData as JSON), the extras of the app's React page screens;
 * without a module name it stays empty.
 */
class OpalpFragment : BaseFragment() {
    private var reactModule: ReactModuleBridge? = null
    private var reactPage: ReactTabView? = null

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
        rootView ?: FrameLayout(inflater.context).apply {
            id = R.id.opalp_container
            val moduleName = arguments?.getString("moduleName") ?: return@apply
            val pushData = WebRegister.GSON.fromJson(arguments?.getString("pushData"), PushData::class.java)
            val page = ReactTabView(context, moduleName, pushData?.propsString, null, false, false)
            reactModule = ShopeeSdk.instance().reactModules.newModule(requireActivity()).apply { attachView(page) }
            reactPage = page
            addView(page)
        }

    override fun onResume() {
        super.onResume()
        reactModule?.onResume()
        reactPage?.resumeReact()
    }

    override fun onPause() {
        reactPage?.pauseReact()
        reactModule?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        reactPage?.onDestroy()
        reactModule?.onDestroy()
        super.onDestroy()
    }
}
