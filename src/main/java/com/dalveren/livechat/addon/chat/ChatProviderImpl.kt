/*
 * Implements LiveChatProvider on an app Context, turning bridge calls into service lookups, token
 * storage and presenter updates. sendSdkParam and openUrl look up ChatHttpService and WebNavigator
 * through ServiceRouter. sendChatData checks the request and the core state first, then hands off
 * to applyChatData and copies the resulting SendDataResponseEntity into a SendDataProtoResponse.
 * applyChatData parses the JSON into a SendDataEntity and branches on its action string, sharing
 * state through ChatTokenStore, ChatCoreManager and its presenter.
 */
package com.dalveren.livechat.addon.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.thread.ThreadDispatcher
import com.google.gson.JsonObject
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.addon.chat.proto.SendDataProtoResponse
import com.dalveren.livechat.chatcommon.http.HttpResponseCallback
import com.dalveren.livechat.chatcommon.interfaces.ChatHttpService
import com.dalveren.livechat.chatcommon.interfaces.web.WebNavigator
import com.dalveren.livechat.chatcommon.util.ChatUtilsHolder
import com.dalveren.livechat.chatcore.ChatCoreManager
import com.dalveren.livechat.chatcore.ChatDataTask
import com.dalveren.livechat.chatcore.ChatGlobals
import com.dalveren.livechat.chatcore.entity.SendDataEntity
import com.dalveren.livechat.chatcore.entity.SendDataResponseEntity
import com.dalveren.livechat.chatcore.token.ChatTokenStore
import com.dalveren.livechat.chatcore.util.ChatEntityConverter
import com.dalveren.livechat.chatcommon.proto.ProtoJsonParser

internal class ChatProviderImpl(val appContext: Context) :
    LiveChatProvider {
    /**
     * Both lookups are null-safe. With no tracker the sdkParam is not recorded, and with no
     * ChatHttpService registered nothing is sent and callback is never invoked.
     */
    override fun sendSdkParam(sdkParam: String, callback: HttpResponseCallback) {
        ChatGlobals.getEventTracker()?.tracker?.putParam("sdkParam", sdkParam)
        val service = ServiceRouter.instance.getService(
            ChatHttpService::class.java
        )
        service?.sendSdkParam(sdkParam, callback)
    }

    override fun openUrl(url: String) {
        val intent = Intent()
        // appContext need not be an Activity, and Android requires NEW_TASK to start an activity
        // from a non-Activity context. The URL travels in the "url" extra.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("url", url)
        val navigator = ServiceRouter.instance
            .getService(WebNavigator::class.java)
        navigator?.navigate(appContext, intent)
    }

    override fun finishActivity() {
        // With a non-Activity context this does nothing.
        if (appContext is Activity) {
            ChatUtilsHolder.instance.let {
                appContext.finish()
            }
        }
    }

    /**
     * In practice the result is never null. An empty request or an uninitialised core gives error
     * 1, any exception while applying gives the conversion error, and otherwise applyChatData's
     * result is copied.
     */
    override fun sendChatData(request: String): SendDataProtoResponse? {
        val core = ChatCoreManager.getInstance()
        val response = if (!TextUtils.isEmpty(request) && core.isInited) {
            try {
                applyChatData(core, request)
            } catch (e: Exception) {
                conversionError()
            }
        } else {
            SendDataResponseEntity().apply {
                error = 1
                errorMessage = "chatData should be not null"
                data = JsonObject()
            }
        }
        return SendDataProtoResponse().apply {
            error = response.error
            errorMessage = response.errorMessage
            data = response.data
        }
    }

    /**
     * Creates a fresh entity on each call, so data is an empty object rather than null.
     */
    private fun conversionError(): SendDataResponseEntity {
        return SendDataResponseEntity().apply {
            error = 1
            errorMessage = "chatData can not conversion to Entity"
            data = JsonObject()
        }
    }

    /**
     * Once the guards pass, every action, including an unknown one, returns error 0 with an empty
     * message. Only checkFeedbackHasShow can put anything into data.
     */
    private fun applyChatData(core: ChatCoreManager, chatData: String): SendDataResponseEntity {
        var dataObject: JsonObject = JsonObject()
        val sendDataEntity: SendDataEntity? =
            ProtoJsonParser.fromJson(chatData, SendDataEntity::class.java)

        val presenter = core.presenter
        if (ChatCoreManager.instance == null || sendDataEntity == null ||
            sendDataEntity.data == null || presenter == null) {
            return conversionError()
        }
        // Reset on every call that passes the guards, whatever the action.
        presenter.isRefreshing = false

        // 显示悬浮窗
        if ("toggleShow" == sendDataEntity.action) {
            // The suffix and token are stored before the cache is saved and ChatDataTask is queued
            // on ThreadDispatcher, so later work reads the new token.
            ChatTokenStore.tokenSuffix = sendDataEntity.data.tokenSuffix
            ChatTokenStore.setToken(
                sendDataEntity.data.chatAccessTokenRemainTime,
                sendDataEntity.data.chatAccessToken
            )
            val entity = ChatEntityConverter.toLocalCacheEntity(sendDataEntity.data)
            presenter.isTokenReady = true
            if (entity.show) {
                presenter.isShowFeedback = true
            }

            presenter.saveLocalCache(entity)
            ThreadDispatcher.getInstance().post(ChatDataTask(core, sendDataEntity))
        } else if ("checkFeedbackHasShow" == sendDataEntity.action) {
            // 检查是否已经展示过
            presenter.refresh()
            val entity = presenter.findChatData(sendDataEntity.data.session_key)
            entity?.let {
                entity.chatAccessToken = ChatTokenStore.accessToken
                // Remaining lifetime in whole seconds, truncated. An expireTime 90,500 ms after
                // now gives 90, and an expired token gives a negative value.
                entity.chatAccessTokenRemainTime = (
                    (
                        ChatTokenStore.expireTime -
                            System.currentTimeMillis()
                        ) / 1000
                    ).toInt()
                entity.tokenSuffix = ChatTokenStore.tokenSuffix
                // If no entity matches session_key, dataObject stays the empty object created
                // above.
                dataObject = entity.toJsonObject()
            }
        } else if ("updateStatus" == sendDataEntity.action) {
            ChatTokenStore.tokenSuffix = sendDataEntity.data.tokenSuffix
            ChatTokenStore.setToken(
                sendDataEntity.data.chatAccessTokenRemainTime,
                sendDataEntity.data.chatAccessToken
            )
            "".takeIf {
                sendDataEntity.data != null
            }?.let {
                presenter.saveLocalCache(ChatEntityConverter.toChatDataEntity(sendDataEntity.data))
            }
        } else if ("showFeedbackView" == sendDataEntity.action) {
            sendDataEntity.data?.let {
                // The raw data is kept on the core before the presenter shows the converted
                // entity.
                core.feedbackData = it
                core.isShowFeedback = true
                presenter.showFeedbackView(ChatEntityConverter.toChatDataEntity(sendDataEntity.data))
            }
        }

        val response = SendDataResponseEntity()
        response.error = 0
        response.errorMessage = ""
        response.data = dataObject
        return response
    }
}
