/*
 * Bridges ModiFaceMultiLookViewV2 to React Native, with setMakeUpLook parsing each looksList
 * itself: MFEMakeupProductInfoParser turns the array into an MFEMakeupLook that is set straight on
 * the target view, and any failure is sent back to JS as an onError event. The delegate map and
 * managerDelegate only track whether a view exists and which was created last. When
 * modifaceEnabled is on, looksConfig holds the latest looksList as JSON for the forbidden-zone
 * anchors bound in createViewInstance.
 */
package com.dalveren.android.pluginmodiface.feature.multilook

import android.content.Context
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.shopee.react.bridge.Arguments
import com.facebook.shopee.react.common.MapBuilder
import com.facebook.shopee.react.uimanager.SimpleViewManager
import com.facebook.shopee.react.uimanager.ThemedReactContext
import com.ixtefen.android.appkit.logging.AppLogger
import com.modiface.mfemakeupkit.effects.MFEMakeupLook
import com.modiface.mfemakeupkit.utils.MFEMakeupProductInfoParser
import com.dalveren.android.pluginmodiface.feature.toJSONArray
import com.dalveren.android.pluginmodiface.forbiddenzone.AnchorProvider
import com.dalveren.android.pluginmodiface.forbiddenzone.ViewProvider
import com.dalveren.android.pluginmodiface.forbiddenzone.views.AttachStateListener
import com.dalveren.android.pluginmodiface.forbiddenzone.views.ForbiddenZoneManager
import com.dalveren.sdk.SdkManager
import org.json.JSONException

class ModiFaceMultiLookViewManagerV2(private val newContext: Context) :
    SimpleViewManager<ModiFaceMultiLookViewV2>() {
    private var managerDelegate: MultiLookManagerDelegateV2? = null
    /**
     * mutableMapOf gives a LinkedHashMap, so values keep insertion order and lastOrNull on drop
     * picks the newest remaining view's delegate.
     */
    private val delegates = mutableMapOf<ModiFaceMultiLookViewV2, MultiLookManagerDelegateV2>()
    private var looksConfig: String = ""

    override fun getName(): String {
        return "ModiFaceMultiLookView"
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        // Maps the direct event "onError" to the JS prop onError, which the catch block in
        // setMakeUpLook fires.
        return MapBuilder.builder<String, Any>().put("onError", MapBuilder.of("registrationName", "onError")).build()
    }

    @ReactProp(name = "looksList")
    @Throws(JSONException::class)
    fun setMakeUpLook(modiFaceView: ModiFaceMultiLookViewV2, makeupLook: ReadableArray) {
        // The delegate's value is not used inside; its presence alone decides whether the look is
        // parsed and set.
        managerDelegate?.let {
            try {
                // toJSONArray converts the bridge array first, and any Throwable from either step
                // lands in the catch.
                val look: MFEMakeupLook =
                    MFEMakeupProductInfoParser.parseLookFromJSONArray(makeupLook.toJSONArray())
                modiFaceView.setLook(look)
            } catch (t: Throwable) {
                // Report the parse failure to JS as an onError event
                Arguments.createMap().apply {
                    putInt("errorCode", 1)
                    // Without a reactContext the error map is built but never sent.
                    modiFaceView.reactContext?.let {
                        // receiveEvent targets the view by its React tag from getId, so JS sees
                        // the error on that component.
                        it.getJSModule(RCTEventEmitter::class.java)
                            ?.receiveEvent(modiFaceView.getId(), "onError", this)
                    }
                }
            }
        }

        val applicationInfo = SdkManager.sdkModule?.applicationModule?.getApplicationInfo()
        if (applicationInfo?.modifaceEnabled == true) {
            // Recorded even if parsing above failed, so anchors can expose a looksList that was
            // never applied to the view.
            looksConfig = makeupLook.toJSONArray().toString()
        }
    }

    override fun createViewInstance(context: ThemedReactContext): ModiFaceMultiLookViewV2 {
        AppLogger.log("modiface : createViewInstance")

        // The !! throws NullPointerException if no Activity is current.
        val view = ModiFaceMultiLookViewV2(
            context.currentActivity!!,
            context,
            newContext
        )
        val applicationInfo = SdkManager.sdkModule?.applicationModule?.getApplicationInfo()
        if (applicationInfo?.modifaceEnabled == true) {
            // Exposes the current looks config on the view once it is attached
            val viewProvider = ViewProvider { looksConfig }
            val forbiddenZoneManager = ForbiddenZoneManager
            val anchorProvider = AnchorProvider(viewProvider)
            // Binds at once when the view already has a parent; otherwise AttachStateListener does
            // the binding on attach.
            if (view.parent != null) {
                forbiddenZoneManager.bind(view, anchorProvider)
            } else {
                view.addOnAttachStateChangeListener(AttachStateListener(view, anchorProvider))
            }
        }
        // Each new view becomes the current delegate, replacing any earlier one.
        managerDelegate = MultiLookManagerDelegateV2(view).also { delegates[view] = it }
        context.addLifecycleEventListener(view)
        view.start()
        return view
    }

    override fun onDropViewInstance(view: ModiFaceMultiLookViewV2) {
        super.onDropViewInstance(view)
        view.onHostDestroy()
        // Once no view remains, later looksList updates skip parsing and only record looksConfig.
        delegates.remove(view)
        managerDelegate = delegates.values.lastOrNull()
        view.reactContext?.removeLifecycleEventListener(view)
    }
}
