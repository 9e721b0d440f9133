/*
 * Bridges native view events from a VafContext's event manager to JavaScript callbacks for one
 * template node. bindVafContext stores the context and node, then registers one IEventProcessor
 * per integer event id, and each processor turns its event into a string name for onEvent. onEvent
 * uses that name to look up the node's JS callback through EventActionService. It then maps the
 * name back to an id with getVVEventType to fetch the view's action data and path, packs the
 * parameters and calls the callback. destroyVirtualView clears the node's callbacks and
 * unregisters every processor that bindVafContext registered; before any bind it does nothing,
 * since context is still null.
 */
package com.dalveren.leego.render.v2

import com.dalveren.leego.dre.base.log.LogUtils
import com.dalveren.leego.js.core.util.DebugUtil
import com.dalveren.leego.render.v2.event.EventActionService
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData
import com.dalveren.leego.renderv2.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRENativeDreViewAbility
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DRENativeHighLightVideo

import java.util.Objects

import org.json.JSONObject

class VirtualViewDelegate : IVirtualView {

    companion object {
        const val TAG = "VirtualViewDelegate"
    }

    /**
     * Set only by bindVafContext and null until then. While it is null the click and long-press
     * processors fall to their non-scene-3 names, and destroyVirtualView does nothing.
     */
    var context: VafContext? = null

    /**
     * Its templateNodeInfo.nodeRef keys the JS callback lookup. onEvent uses "root" when this or
     * its node info is null.
     */
    var dreViewBase: DREViewBase? = null

    /**
     * Read once when the delegate is created, and gates the debug logging in onEvent.
     */
    val DEBUG = DebugUtil.isDebuggable()

    /**
     * Processors are kept as fields so destroyVirtualView can unregister the same instances it
     * registered. Scene value 3 selects "tap", and any other scene or an unbound context selects
     * "click"; the chosen string is the key onEvent uses for the JS callback lookup.
     */
    private val clickCallback = IEventProcessor { eventData ->
        if (context?.scene == 3) {
            onEvent("tap", eventData)
        } else {
            onEvent("click", eventData)
        }
    }

    /**
     * Same scene switch as the click processor, differing only in case: "longpress" for scene 3,
     * "longPress" otherwise.
     */
    private val longClickCallback = IEventProcessor { eventData ->
        if (context?.scene == 3) {
            onEvent("longpress", eventData)
        } else {
            onEvent("longPress", eventData)
        }
    }

    private val panCallback = IEventProcessor { eventData ->
        onEvent("pan", eventData)
    }

    private val touchStartCallback = IEventProcessor { eventData ->
        onEvent("onTouchStart", eventData)
    }

    private val touchEndCallback = IEventProcessor { eventData ->
        onEvent("onTouchEnd", eventData)
    }

    private val inputOnFocusCallback = IEventProcessor { eventData ->
        onEvent("onFocus", eventData)
    }

    private val inputOnChangeCallback = IEventProcessor { eventData ->
        onEvent("onChange", eventData)
    }

    private val inputOnSubmitCallback = IEventProcessor { eventData ->
        onEvent("onSubmitEditing", eventData)
    }

    private val inputOnBlurCallback = IEventProcessor { eventData ->
        onEvent("onBlur", eventData)
    }

    private val closeDrawerCallback = IEventProcessor { eventData ->
        onEvent("onHide", eventData)
    }

    private val openDrawerCallback = IEventProcessor { eventData ->
        onEvent("onShow", eventData)
    }

    /**
     * Rich-text clicks skip onEvent's parameter packing and go to onRichTextClickEvent instead.
     */
    private val richTextClickCallback = IEventProcessor { eventData ->
        onRichTextClickEvent(eventData)
    }

    private val onVideoIneligibleCallback = IEventProcessor { eventData ->
        onEvent("onVideoIneligible", eventData)
    }

    private val onVideoEligibleCallback = IEventProcessor { eventData ->
        onEvent("onVideoEligible", eventData)
    }

    private val onVideoFinishCallback = IEventProcessor { eventData ->
        onEvent("onVideoFinish", eventData)
    }

    private val onVideoPlayCallback = IEventProcessor { eventData ->
        onEvent("onVideoPlay", eventData)
    }

    private val onVideoPauseCallback = IEventProcessor { eventData ->
        onEvent("onVideoPause", eventData)
    }

    private val onVideoOnErrorCallback = IEventProcessor { eventData ->
        onEvent("onError", eventData)
    }

    private val onVideoOnFinishCallback = IEventProcessor { eventData ->
        onEvent("onFinish", eventData)
    }

    private val onVideoOnPlayCallback = IEventProcessor { eventData ->
        onEvent("onPlay", eventData)
    }

    private val onViewableChangedCallback = IEventProcessor { eventData ->
        onEvent("onViewableChanged", eventData)
    }

    private val onUserAction = IEventProcessor { eventData ->
        onEvent("onUserAction", eventData)
    }

    private val onVideoMuteButtonChangeCallback = IEventProcessor { eventData ->
        onEvent("onMuteButtonChange", eventData)
    }

    private val onLivePlayerPlayEvent = IEventProcessor { eventData ->
        onEvent("onPlayEvent", eventData)
    }

    private val onLivePlayerStateChange = IEventProcessor { eventData ->
        onEvent("onStateChange", eventData)
    }

    private val onLivePlayerPlayStateChange = IEventProcessor { eventData ->
        onEvent("onPlayStateChange", eventData)
    }

    /**
     * Diagnostic that runs just before the JS callback is called. It returns early unless the
     * "video_event_apt_log_enable" feature is on and the view is one of the two video-related node
     * classes. It then logs the event with the node id and bundle version, and reports an
     * exception through the context when the action data's text lacks "itemId" or "videoId". Any
     * Throwable is swallowed, so a logging failure never stops onEvent from calling the callback.
     */
    private fun aptLogNodeEventCallbackData(viewBase: ViewBase?, eventType: String?, vvType: Int, actionData: Any?) {
        try {
            val isFeatureOn = DRERenderSDK.INSTANCE.isFeatureOn("video_event_apt_log_enable")
            if (!isFeatureOn) {
                return
            }
            if (viewBase !is DRENativeHighLightVideo && viewBase !is DRENativeDreViewAbility) {
                return
            }
            // The check runs on substrings of the whole text, so the keys may appear anywhere in
            // the packed payload; e.g. {"params":{"itemId":1},"videoId":2} passes.
            val actionDataString = actionData?.toString() ?: "ACTION_NULL"
            val versionName = context?.bundleVersion?:"versionNull"
            DRERenderSDK.INSTANCE.log("DREVideo getActionDataByType eventType=$eventType vvEventType=$vvType actionTarget=${(viewBase as DREViewBase).getTemplateNodeInfo().getNodeId()} actionDataStr=$actionDataString bundleVersion=$versionName", null)
            // Missing either substring triggers the report, which is skipped silently if context
            // or its exceptionCallback is null.
            if (!(actionDataString.contains("itemId") && actionDataString.contains("videoId"))) {
                context?.exceptionCallback?.onException(Exception("DREVideo DREViewBase.getActionDataByType no itemId or videoId eventType=$eventType vvEventType=$vvType actionTarget=${(viewBase as DREViewBase).getTemplateNodeInfo().getNodeId()} actionDataStr=$actionDataString bundleVersion=$versionName"))
            }
        } catch (e: Throwable) {
            // do nothing
        }
    }

    /**
     * Returns true only when a JS callback was found and called. Returns false when the event
     * carries no view, or no callback exists for this nodeRef, name and the view's actionTarget.
     */
    private fun onEvent(eventType: String?, eventData: EventData?): Boolean {

        val mVB = eventData?.mVB
        if (mVB == null) {
            if (DEBUG) LogUtils.i(TAG, "onEvent viewBase null !!!, $eventType=>${getVVEventType(eventType)}")
            return false
        }

        // Fallback key when the delegate has no node info, so root-level callbacks are found under
        // "root".
        val nodeRef = dreViewBase?.templateNodeInfo?.nodeRef?: "root"

        // 查找函数
        val callback = context?.getService(EventActionService::class.java)?.getJsCallback(nodeRef, eventType, mVB.actionTarget)
        if (callback == null) {
            if (DEBUG) LogUtils.i(TAG, "onEvent callback null !!!, ${eventType}=>${getVVEventType(eventType)}, nodeRef: $nodeRef, actionTarget: ${mVB.actionTarget}")
            return false
        }
        // The name is turned back into the event id to pick the view's action data and path; names
        // that getVVEventType doesn't list give -1.
        val type = getVVEventType(eventType)
        val data = mVB.getActionDataByType(type)
        val path = mVB.getActionPathByType(type)

        // 事件参数封包
        var mParams: Any? = data
        // Packing depends on the name. Video and live-player names wrap the action data as
        // "params" beside the paramMap entries, and touch, input, mute, viewable and user-action
        // names do the same by writing into paramMap. Every other name, such as "tap" or "onShow",
        // passes the raw action data.
        when(eventType) {
            "onVideoIneligible", "onVideoEligible", "onVideoFinish", "onVideoPlay", "onVideoPause",
            "onError", "onPlay", "onFinish", "onPlayEvent", "onStateChange", "onPlayStateChange" -> {
                // A JSONObject payload gets a fresh JSONObject and leaves paramMap untouched:
                // paramMap {"position":3} with data {"a":1} gives {"position":3,"params":{"a":1}}.
                // Any other payload is put into paramMap itself, and that map is passed on.
                if (mParams is JSONObject) {
                    val newMap = JSONObject()
                    eventData.paramMap.forEach {
                        newMap.put(it.key, it.value)
                    }
                    newMap.put("params", mParams)
                    mParams = newMap
                } else {
                    eventData.paramMap["params"] = mParams
                    mParams = eventData.paramMap
                }
            }

            "pan", "onTouchStart", "onTouchEnd", "onFocus","onChange", "onSubmitEditing", "onBlur",
            "onMuteButtonChange", "onViewableChanged", "onUserAction" -> {
                // Writes "params" into the EventData's own map, replacing any earlier "params"
                // entry, and passes that map as the payload.
                eventData.paramMap["params"] = mParams
                mParams = eventData.paramMap
            }
            else -> {
            }
        }

        if (DebugUtil.isDebuggable()) {
            Objects.toString(mParams)
        }
        if (DebugUtil.isDebuggable()) {
            Objects.toString(path)
        }

        // Runs on the already packed payload, so its itemId/videoId check sees the wrapped form.
        aptLogNodeEventCallbackData(
            viewBase = mVB,
            eventType = eventType,
            vvType = type,
            actionData = mParams
        )
        // The path goes as the second argument, after the payload.
        callback.call(mParams, path)
        return true
    }

    /**
     * Looks up the "richTextClick" callback and passes it only paramMap["action-data"], with no
     * path. Inside apply, this.context is the view's own context rather than the delegate's, and
     * nodeRef comes from the delegate's node with no "root" fallback. The return inside the lambda
     * returns true from this method.
     */
    private fun onRichTextClickEvent(eventData: EventData?): Boolean {
        eventData?.mVB?.apply {
            val callback = this.context?.getService(EventActionService::class.java)?.getJsCallback(this@VirtualViewDelegate.dreViewBase?.templateNodeInfo?.nodeRef, "richTextClick", this.actionTarget)
            if (callback != null) {
                callback.call(eventData.paramMap["action-data"])
                return true
            }
        }
        return false
    }

    /**
     * Replaces any held context and node, then registers 26 processors keyed by event id. Call
     * destroyVirtualView before rebinding, because it unregisters only from the context currently
     * held.
     */
    override fun bindVafContext(context: VafContext, dreViewBase: DREViewBase?) {
        this.context = context
        this.dreViewBase = dreViewBase

        context.eventManager.register(0, clickCallback)
        context.eventManager.register(4, longClickCallback)
        context.eventManager.register(12, inputOnFocusCallback)
        context.eventManager.register(13, inputOnChangeCallback)
        context.eventManager.register(14, inputOnSubmitCallback)
        context.eventManager.register(28, panCallback)
        context.eventManager.register(29, touchStartCallback)
        context.eventManager.register(30, touchEndCallback)
        context.eventManager.register(15, inputOnBlurCallback)
        context.eventManager.register(16, richTextClickCallback)
        context.eventManager.register(32, closeDrawerCallback)
        context.eventManager.register(31, openDrawerCallback)
        context.eventManager.register(22, onVideoIneligibleCallback)
        context.eventManager.register(23, onVideoEligibleCallback)
        context.eventManager.register(24, onVideoFinishCallback)
        context.eventManager.register(25, onVideoPlayCallback)
        context.eventManager.register(26, onVideoPauseCallback)
        context.eventManager.register(34, onVideoOnErrorCallback)
        context.eventManager.register(35, onVideoOnPlayCallback)
        context.eventManager.register(36, onVideoOnFinishCallback)
        context.eventManager.register(33, onViewableChangedCallback)
        context.eventManager.register(37, onUserAction)
        context.eventManager.register(38, onVideoMuteButtonChangeCallback)
        // Ids 39 to 41 carry live-player events, and their names fall in onEvent's wrapping group.
        context.eventManager.register(39, onLivePlayerPlayEvent)
        context.eventManager.register(40, onLivePlayerStateChange)
        context.eventManager.register(41, onLivePlayerPlayStateChange)
        context.eventManager.consumeClickFix = true

    }

    /**
     * Clears this node's JS callbacks first, then removes each of the 26 processors from
     * bindVafContext by the same id and instance. The clear key is the raw nodeRef, which may be
     * null. context and dreViewBase keep their values afterwards.
     */
    override fun destroyVirtualView() {
        // 注销函数
        this.context?.getService(EventActionService::class.java)?.clear(dreViewBase?.templateNodeInfo?.nodeRef)
        this.context?.apply {
            eventManager.unregister(0, clickCallback)
            eventManager.unregister(4, longClickCallback)
            eventManager.unregister(28, panCallback)
            eventManager.unregister(29, touchStartCallback)
            eventManager.unregister(30, touchEndCallback)

            eventManager.unregister(12, inputOnFocusCallback)
            eventManager.unregister(13, inputOnChangeCallback)
            eventManager.unregister(14, inputOnSubmitCallback)
            eventManager.unregister(15, inputOnBlurCallback)
            eventManager.unregister(16, richTextClickCallback)
            eventManager.unregister(32, closeDrawerCallback)
            eventManager.unregister(31, openDrawerCallback)

            eventManager.unregister(22, onVideoIneligibleCallback)
            eventManager.unregister(23, onVideoEligibleCallback)
            eventManager.unregister(24, onVideoFinishCallback)
            eventManager.unregister(25, onVideoPlayCallback)
            eventManager.unregister(26, onVideoPauseCallback)
            eventManager.unregister(34, onVideoOnErrorCallback)
            eventManager.unregister(35, onVideoOnPlayCallback)
            eventManager.unregister(36, onVideoOnFinishCallback)
            eventManager.unregister(33, onViewableChangedCallback)
            eventManager.unregister(37, onUserAction)
            eventManager.unregister(38, onVideoMuteButtonChangeCallback)
            eventManager.unregister(39, onLivePlayerPlayEvent)
            eventManager.unregister(40, onLivePlayerStateChange)
            eventManager.unregister(41, onLivePlayerPlayStateChange)

        }
    }

    /**
     * Reverse of the registration table: for example "onPlay" gives 35, the id
     * onVideoOnPlayCallback is registered under. Null and any name not listed give -1.
     */
    private fun getVVEventType(eventType: String?): Int {
        return when(eventType) {
            "tap" -> {
                0
            }
            "longpress" -> {
                4
            }
            "pan" -> {
                28
            }
            "onTouchStart" -> {
                29
            }
            "onTouchEnd" -> {
                30
            }
            "onFocus" -> {
                12
            }
            "onChange" -> {
                13
            }
            "onSubmitEditing" -> {
                14
            }
            "onBlur" -> {
                15
            }
            "richTextClick" -> {
                16
            }
            "onHide" -> {
                32
            }
            "onShow" -> {
                31
            }
            "onError" -> {
                34
            }
            "onPlay" -> {
                35
            }
            "onFinish" -> {
                36
            }

            "onViewableChanged" -> {
                33
            }
            "onUserAction" ->{
                37
            }
            "onMuteButtonChange" ->{
                38
            }

            "onPlayEvent" -> {
                39
            }
            "onStateChange" -> {
                40
            }
            "onPlayStateChange" -> {
                41
            }

            else -> -1
        }
    }

}
