/*
 * Builds video playback settings for a template view from a fastjson JSONObject. The first create
 * fills each setting from its JSON key or from a fixed default. The second lays whichever keys a
 * JSON object carries over an existing GXVideoConfig and keeps that config's value for every
 * absent key. Both return a new instance and leave their inputs unchanged. The mute button
 * position is the one field converted, through GXStyleConvert, rather than read directly.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template

import android.graphics.Rect
import com.alibaba.fastjson.JSONObject

/**
 * Every property is nullable, and all but muteButtonPosition are vars, so a config can be changed
 * after creation. The constructor defaults apply only when a caller omits arguments. Both create
 * methods pass all sixteen, so for them a missing JSON string key yields null rather than "".
 */
data class GXVideoConfig(
    var videoId: String? = "",
    var url: String? = "",
    var mute: Boolean? = true,
    var loop: Boolean? = true,
    var autoplay: Boolean? = true,
    var placeholderUrl: String? = "",
    var mmsData: String? = "",
    var mmsSceneId: Int? = 0,
    var bizId: Int? = 0,
    var module: String? = "",
    var timeOut: Int? = 500,
    var showMuteButton: Boolean? = false,
    val muteButtonPosition: Rect? = null,
    var alwaysAutoplay: Boolean? = false,
    var ubtMuteButtonImpression: String? = "",
    var ubtUnMuteButtonImpression: String? = ""
) {
    companion object {
        fun create(data: JSONObject): GXVideoConfig {
            // "value" wins over "video-id" here and over "url" on the next line, so a JSON object
            // with only "value" sets videoId and url to the same string.
            val videoId = data.getString("value") ?: data.getString("video-id")
            val url = data.getString("value") ?: data.getString("url")
            // getBoolean and getInteger return null for an absent key, so the elvis operator
            // supplies the default; for example, no "time-out" key gives timeOut 500.
            val mute = data.getBoolean("mute") ?: true
            val loop = data.getBoolean("loop") ?: true
            val autoplay = data.getBoolean("autoplay") ?: true
            val placeholderUrl = data.getString("placeholderUrl") ?: data.getString("poster")
            val mmsData = data.getString("mms-data")
            val module = data.getString("module")
            val timeOut = data.getInteger("time-out") ?: 500
            val showMuteButton = data.getBoolean("video-show-mute-button") ?: false
            // The elvis operator covers both an absent key and a null result from
            // convertAbsolutePosition. In either case muteButtonPosition becomes the non-null Rect
            // of all -1.
            val muteButtonPosition = data.getString("video-mute-button-position")?.let {
                GXStyleConvert.getInstance().convertAbsolutePosition(it)
            } ?: Rect(-1, -1, -1, -1)
            val alwaysAutoplay = data.getBoolean("always-autoplay") ?: false

            val bizId = data.getInteger("biz-id") ?: 0
            val mmsSceneId = data.getInteger("scene-id") ?: 0

            val ubtMuteButtonImpression = data.getString("ubt-mute-button-impression")
            val ubtUnMuteButtonImpression = data.getString("ubt-un-mute-button-impression")

            // Arguments are positional, so their order must follow the constructor: mmsSceneId
            // comes before bizId, and module after them, unlike the order in which they are read
            // above.
            return GXVideoConfig(
                videoId,
                url,
                mute,
                loop,
                autoplay,
                placeholderUrl,
                mmsData,
                mmsSceneId,
                bizId,
                module,
                timeOut,
                showMuteButton,
                muteButtonPosition,
                alwaysAutoplay,
                ubtMuteButtonImpression,
                ubtUnMuteButtonImpression,
            )
        }

        /**
         * Each key present in data overrides the matching srcConfig value; for example, data
         * {"mute": false} yields a copy of srcConfig with only mute set to false.
         */
        fun create(srcConfig: GXVideoConfig, data: JSONObject): GXVideoConfig {
            // videoId keeps the srcConfig value when data has neither "value" nor
            // "video-id".
            val videoId = data.getString("value") ?: data.getString("video-id") ?: srcConfig.videoId
            val url = data.getString("value") ?: data.getString("url") ?: srcConfig.url
            val mute = data.getBoolean("mute") ?: srcConfig.mute
            val loop = data.getBoolean("loop") ?: srcConfig.loop
            val autoplay = data.getBoolean("autoplay") ?: srcConfig.autoplay
            val placeholderUrl = data.getString("placeholderUrl") ?: data.getString("poster") ?: srcConfig.placeholderUrl
            val mmsData = data.getString("mms-data") ?: srcConfig.mmsData
            val module = data.getString("module") ?: srcConfig.module
            val timeOut = data.getInteger("time-out") ?: srcConfig.timeOut
            val showMuteButton = data.getBoolean("video-show-mute-button") ?: srcConfig.showMuteButton
            val muteButtonPosition = data.getString("video-mute-button-position")?.let {
                GXStyleConvert.getInstance().convertAbsolutePosition(it)
            } ?: srcConfig.muteButtonPosition
            val alwaysAutoplay = data.getBoolean("always-autoplay") ?: srcConfig.alwaysAutoplay

            val bizId = data.getInteger("biz-id") ?: srcConfig.bizId
            val mmsSceneId = data.getInteger("scene-id") ?: srcConfig.mmsSceneId

            val ubtMuteButtonImpression = data.getString("ubt-mute-button-impression") ?: srcConfig.ubtMuteButtonImpression
            val ubtUnMuteButtonImpression = data.getString("ubt-un-mute-button-impression") ?: srcConfig.ubtUnMuteButtonImpression

            // Uses the same positional argument order as the first create, which must match the
            // constructor's parameter order.
            return GXVideoConfig(
                videoId,
                url,
                mute,
                loop,
                autoplay,
                placeholderUrl,
                mmsData,
                mmsSceneId,
                bizId,
                module,
                timeOut,
                showMuteButton,
                muteButtonPosition,
                alwaysAutoplay,
                ubtMuteButtonImpression,
                ubtUnMuteButtonImpression,
            )
        }
    }
}
