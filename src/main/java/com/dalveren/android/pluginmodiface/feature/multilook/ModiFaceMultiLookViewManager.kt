/*
 * Exposes ModiFaceMultiLookView to React Native and forwards each looksList prop to a
 * MultiLookManagerDelegate. createViewInstance builds the view, stores a delegate for it,
 * registers it for host lifecycle events and starts it, and onDropViewInstance undoes these steps.
 * When the application info has modifaceEnabled, the latest looksList is also kept as a JSON
 * string in looksConfig, which each view's forbidden-zone anchor reads.
 */
package com.dalveren.android.pluginmodiface.feature.multilook

import android.content.Context
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.android.pluginmodiface.feature.toJSONArray
import com.dalveren.android.pluginmodiface.forbiddenzone.AnchorProvider
import com.dalveren.android.pluginmodiface.forbiddenzone.ViewProvider
import com.dalveren.android.pluginmodiface.forbiddenzone.views.AttachStateListener
import com.dalveren.android.pluginmodiface.forbiddenzone.views.ForbiddenZoneManager
import com.dalveren.sdk.SdkManager
import org.json.JSONException

class ModiFaceMultiLookViewManager(private val newContext: Context) :
    SimpleViewManager<ModiFaceMultiLookView>() {
    /**
     * The delegate that setMakeUpLook calls; set to each new view's delegate and, on drop, to one
     * of the remaining ones or to null.
     */
    private var managerDelegate: MultiLookManagerDelegate? = null
    private val delegates = HashMap<ModiFaceMultiLookView, MultiLookManagerDelegate>()
    /**
     * One string shared by every view of this manager, so a looksList set on any view is what all
     * anchors read.
     */
    private var looksConfig: String = ""

    override fun getName(): String {
        return "ModiFaceMultiLookView"
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .build()
    }

    @ReactProp(name = "looksList")
    @Throws(JSONException::class)
    fun setMakeUpLook(
        modiFaceMultiLookView: ModiFaceMultiLookView,
        makeupLook: ReadableArray,
    ) {
        managerDelegate?.applyLook(modiFaceMultiLookView, makeupLook)

        val applicationInfo = SdkManager.sdkModule?.applicationModule?.getApplicationInfo()
        if (applicationInfo?.modifaceEnabled == true) {
            looksConfig = makeupLook.toJSONArray().toString()
        }
    }

    override fun createViewInstance(context: ThemedReactContext): ModiFaceMultiLookView {
        AppLogger.log("modiface : createViewInstance")

        // The !! throws NullPointerException if no Activity is current when React asks for the
        // view.
        val view = ModiFaceMultiLookView(
            context.currentActivity!!,
            context,
            newContext
        )
        val applicationInfo = SdkManager.sdkModule?.applicationModule?.getApplicationInfo()
        if (applicationInfo?.modifaceEnabled == true) {
            // Exposes the current looks config on the view once it is attached
            val viewProvider = ViewProvider { looksConfig }
            val forbiddenZoneManager = ForbiddenZoneManager
            // The lambda reads looksConfig at call time, so later looksList values reach the
            // anchor without rebinding.
            val anchorProvider = AnchorProvider(viewProvider)
            // A view that already has a parent is bound now; otherwise binding waits for the
            // attach listener.
            if (view.parent != null) {
                forbiddenZoneManager.bind(view, anchorProvider)
            } else {
                view.addOnAttachStateChangeListener(AttachStateListener(view, anchorProvider))
            }
        }
        managerDelegate = MultiLookManagerDelegate(view).also { delegates[view] = it }
        context.addLifecycleEventListener(view)
        view.start()
        return view
    }

    override fun onDropViewInstance(view: ModiFaceMultiLookView) {
        super.onDropViewInstance(view)
        view.onHostDestroy()
        // Once no view remains, later looksList updates skip the look step and only record
        // looksConfig.
        delegates.remove(view)
        // HashMap keeps no order, so with several views left the chosen delegate is not
        // necessarily the newest one.
        managerDelegate = delegates.values.lastOrNull()
        view.reactContext?.removeLifecycleEventListener(view)
    }
}
