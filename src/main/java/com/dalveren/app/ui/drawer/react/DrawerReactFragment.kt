/*
 * Shows a React Native screen inside a drawer. onCreateView reads DrawerData.React from the
 * "extra_data" argument and creates a ReactModuleBridge, then builds props from the push data and
 * attaches a new ReactTabView to that module. The lifecycle callbacks pass start, resume, pause,
 * stop and destroy on to both the view and the module. Drawer events reach JavaScript through
 * ReactEventEmitter, tagged with the module's reactTag. The view and module are cached in fields
 * so a repeated onCreateView returns the same view, and onDestroy clears both.
 */
package com.dalveren.app.ui.drawer.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.google.gson.JsonObject
import com.dalveren.app.react.context.MultiContextManager
import com.dalveren.app.react.prefetch.api.ApiPrefetcher
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.react.ReactEventEmitter
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.drawer.DrawerActivity
import com.dalveren.app.ui.drawer.DrawerData
import com.dalveren.app.ui.drawer.DrawerController
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.util.JsonUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.react.ReactModuleBridge

class DrawerReactFragment : DrawerController() {
    /**
     * Null until onCreateView succeeds, and null again after onDestroy; the lifecycle methods skip
     * their calls while it is null.
     */
    private var reactTabView: ReactTabView? = null
    private var reactModule: ReactModuleBridge? = null

    override fun getPageTracking(): PageTracking? {
        return reactTabView?.pageTracking
    }

    override fun getTrackingInfo(): ActivityTracker.PageInfo {
        // The module name falls back to an empty string, and a missing module gives the tag text
        // "null", because a nullable Int's toString() yields "null".
        return ActivityTracker.PageInfo(
            2,
            reactTabView?.moduleName ?: "",
            reactModule?.reactTag.toString()
        )
    }

    override fun getPageName(): String {
        // String concatenation turns a missing view into a name ending in "/null".
        return DrawerReactFragment::class.java.simpleName + "/" + reactTabView?.moduleName
    }

    /**
     * 通知 RN 抽屉关闭
     */
    override fun onDrawerDismissed() {
        val jsonObject = JsonObject()
        // Sends tag 0 when no module exists.
        jsonObject.addProperty("reactTag", reactModule?.reactTag ?: 0)
        ReactEventEmitter.INSTANCE.emitEvent(jsonObject.toString(), "onDrawerDismiss")
    }

    /**
     * 抽屉拖拽事件,通知 RN
     */
    override fun onDrawerDrag() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("reactTag", reactModule?.reactTag ?: 0)
        ReactEventEmitter.INSTANCE.emitEvent(jsonObject.toString(), "onDrawerDrag")
    }

    override fun forwardActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        reactModule?.reactTag
        reactModule?.onActivityResult(requireActivity(), requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the cached view keeps a recreated fragment view from building a second module
        // and React view.
        reactTabView?.let {
            return it
        }

        // Without drawer data no view is created and the fragment shows nothing.
        val data = arguments?.getParcelable<DrawerData.React>("extra_data") ?: return null

        return try {
            val moduleName = data.moduleName
            val reactModules = ShopeeSdk.instance().reactModules
            // Multi-context use is decided by the module name with tab id 0; passing true to
            // newModule requests it.
            reactModule = if (MultiContextManager.shouldUseMultiContext(DEFAULT_TAB_ID, moduleName)) {
                reactModules.newModule(requireActivity(), true)
            } else {
                reactModules.newModule(requireActivity())
            }
            val pushData = WebRegister.gson.fromJson(data.dataJson, PushData::class.java)
            // Gson parses propsString first, and a null result becomes an empty object. If that
            // parse fails, JsonUtils retries on the text before the first '?', so {"a":1}?x=2 is
            // retried as {"a":1}. A second failure also yields an empty object.
            val props = try {
                WebRegister.gson.fromJson(pushData?.propsString, JsonObject::class.java) ?: JsonObject()
            } catch (t: Exception) {
                try {
                    pushData?.propsString?.substringBefore('?')?.let { JsonUtils.parseJsonObject(it) } ?: JsonObject()
                } catch (e: Exception) {
                    JsonObject()
                }
            }

            // 作为抽屉使用
            props.addProperty("__screen_mode__", 1)

            // 尝试使用预加载信息。
            if (ApiPrefetcher.shouldPrefetch(moduleName)) {
                // Runs after __screen_mode__ is added, so the prefetch receives the same props
                // string that the view gets.
                ApiPrefetcher.prefetch(moduleName, null, props.toString(), null)
            }

            val dtvObject = ReactTabView(
                requireContext(),
                moduleName,
                props.toString(),
                (requireActivity() as DrawerActivity).mComponent,
                false,
                true
            )
            // The view is attached to the module before it is cached, so a cached view always
            // belongs to the current module.
            reactModule?.attachView(dtvObject)
            reactTabView = dtvObject
            dtvObject
        } catch (t: Throwable) {
            Log.e(DrawerReactFragment::class.java.simpleName, "Failed to create drawer React view", t)
            null
        }
    }

    override fun onDestroy() {
        // The view is destroyed before its module; both fields are then cleared so a later
        // onCreateView builds fresh ones.
        reactModule?.reactTag
        reactTabView?.onDestroy()
        reactModule?.onDestroy()
        reactTabView = null
        reactModule = null
        super.onDestroy()
    }

    override fun onPause() {
        reactModule?.reactTag
        // Pauses in the reverse of the onResume order: the view first, then the module.
        reactTabView?.pauseReact()
        reactModule?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        reactModule?.reactTag
        reactModule?.onResume()
        reactTabView?.resumeReact()
    }

    override fun onStart() {
        reactModule?.reactTag
        reactTabView?.startReact()
        super.onStart()
    }

    override fun onStop() {
        reactModule?.reactTag
        reactTabView?.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is created after the fragment is already STARTED or RESUMED, onStart and
        // onResume ran while the view was still null, so their calls are replayed here in the same
        // order.
        val lifecycleState = lifecycle.currentState
        if (lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
            reactTabView?.startReact()
        }
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            reactModule?.onResume()
            reactTabView?.resumeReact()
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. It always consumes
        // the back press and does nothing when the activity, backPressHandler or its value is
        // null.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    (activity as DrawerActivity?)?.backPressHandler?.value?.handleBack()
                }
            })
    }

    companion object {
        private const val DEFAULT_TAB_ID = 0
    }
}
