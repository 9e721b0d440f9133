package com.dalveren.app.sdk.call

import android.util.Log
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesAddon
import com.dalveren.noti.api.data.NotificationData

/** The log of in-app calls. */
object CallLogger {
    fun info(message: String) {
        Log.i("InAppCall", message)
    }

    fun error(message: String) {
        Log.e("InAppCall", message)
    }
}

/** A call push, kept while the call SDK's module is installed. */
class IncomingCallParams(
    val notification: NotificationData,
    val notiCode: Int,
    val taskId: Int,
    val actionId: Long,
    val traceId: String?,
    val cTime: String?
)

/**
 * The in-app call SDK, which comes with the module "dfplugininappcallsdk". The call service it
 * talks to can't be had here: once the module is installed, the SDK keeps the calls that it
 * receives.
 */
class CallSdkApi {
    val incomingCalls = ArrayList<IncomingCallParams>()
}

/** Hands out the call SDK once its module is installed; with init, it sets the SDK up then. */
object CallSdkProvider {
    private var api: CallSdkApi? = null

    fun getCallSdkApi(init: Boolean): CallSdkApi? {
        if (api == null && init && DynamicFeaturesAddon.INSTANCE.manager.isInstalled(MODULE)) {
            api = CallSdkApi()
        }
        return api
    }

    const val MODULE = "dfplugininappcallsdk"
}

/** Takes a call push to the call SDK. */
object IncomingCallHandler {
    fun onReceiveIncomingCallNotification(
        notification: NotificationData, notiCode: Int, taskId: Int, actionId: Long, traceId: String?, cTime: String?
    ) {
        val api = CallSdkProvider.getCallSdkApi(true)
        if (api == null) {
            CallLogger.error("[ShopeeCallHandler] no call SDK for the call ${notification.notiId}")
            return
        }
        api.incomingCalls.add(IncomingCallParams(notification, notiCode, taskId, actionId, traceId, cTime))
    }
}

/** Continues with a call push once the call SDK's module is installed, or logs that it was not. */
object CallSdkInstallHandler {
    fun onInstalled(params: IncomingCallParams) {
        IncomingCallHandler.onReceiveIncomingCallNotification(
            params.notification, params.notiCode, params.taskId, params.actionId, params.traceId, params.cTime
        )
    }

    fun onFailed(params: IncomingCallParams, message: String?) {
        CallLogger.error("[ShopeeCallHandler] call SDK not installed for the call ${params.notification.notiId}: $message")
    }
}

class CallSdkInstallSuccessListener(
    private val params: IncomingCallParams,
    private val handler: CallSdkInstallHandler
) : DynamicFeaturesAddon.Manager.SuccessListener {
    override fun onSuccess() = handler.onInstalled(params)
}

class CallSdkInstallFailureListener(
    private val params: IncomingCallParams,
    private val handler: CallSdkInstallHandler
) : DynamicFeaturesAddon.Manager.FailureListener {
    override fun onFailure(message: String?) = handler.onFailed(params, message)
}
