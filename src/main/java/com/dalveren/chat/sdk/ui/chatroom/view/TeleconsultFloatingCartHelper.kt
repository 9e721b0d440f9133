/*
 * Embeds a React floating cart view in a teleconsult chat activity and ties it to that activity's
 * lifecycle. The constructor registers the helper as a ReactTagHandler in ChatModule and creates
 * the cart view with order, shop and tracking props. It then attaches an observer that forwards
 * resume and pause to the cart. The observer's onDestroy destroys the cart and removes the
 * registration, undoing both steps.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomReactHost
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.handler.ReactTagHandler
import com.dalveren.sdk.modules.ui.react.ReactViewController
import com.dalveren.sdk.modules.ui.react.ReactViewHost

internal class TeleconsultFloatingCartHelper(
    activity: Activity,
    teleconsultOrderId: String?,
    shopId: Long,
) : ReactTagHandler {

    /**
     * This is null when the activity is not a ChatRoomReactHost. The cart is then created without
     * a host, and getReactTag reports 0.
     */
    private val reactView: ReactViewHost? = (activity as? ChatRoomReactHost)?.reactView
    private val floatingCart: ReactViewController?

    init {
        // The map is used as a set keyed by this helper, with Unit as a placeholder value.
        ChatModule.getInstance().reactTagHandlers.handlers[this] = Unit
        val shopeeRnModule = ShopeeSdk.modules()?.reactModule
        // floatingCart stays null when the SDK modules or their React module are unavailable, and
        // every lifecycle forward then does nothing.
        floatingCart = shopeeRnModule?.createReactView(
            activity,
            reactView,
            "@shopee-rn/cart--mini-cart/TELECONSULT_FLOATING_CART",
            JsonObject().apply {
                // A missing order id is sent as an empty string rather than being left out.
                addProperty("teleconsultOrderId", teleconsultOrderId ?: "")
                addProperty("source", "teleconsult_chat")
                addProperty("shopId", shopId)
                addProperty("trackingPageType", "chat_window")
            },
        )

        (activity as? AppCompatActivity)?.lifecycle?.let {
            it.a(
                object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {}
                    override fun onStart(owner: LifecycleOwner) {}
                    override fun onResume(owner: LifecycleOwner) { floatingCart?.onResume() }
                    override fun onPause(owner: LifecycleOwner) { floatingCart?.onPause() }
                    override fun onStop(owner: LifecycleOwner) {}
                    override fun onDestroy(owner: LifecycleOwner) {
                        floatingCart?.onDestroy()
                        // this@ is needed because a plain this inside the object would refer to
                        // the observer, not to the registered helper.
                        ChatModule.getInstance().reactTagHandlers.handlers.remove(this@TeleconsultFloatingCartHelper)
                    }
                },
            )
        }
    }

    override fun getReactTag(): Int = reactView?.reactTag ?: 0
}
