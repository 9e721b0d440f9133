/*
 * Builds the settings for a live player from either a JSON object with hyphenated keys or a
 * template property collection keyed by numeric ids. Each source only overwrites the fields it
 * actually provides. Absent keys keep the constructor defaults, or the source config's values when
 * deriving from an existing config.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl

import com.alibaba.fastjson.JSONObject
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropertyCollection

data class GXLivePlayerConfig(
    var roomId: String? = "",
    var sessionId: String? = "",
    var url: String? = "",
    var urlType: String? = "1",
    var renderAdjust: Boolean = true,
    var mute: Boolean = false,
    var bizId: String? = "",
    var sceneId: String? = "",
    var liveId: String? = "",
    var errorCodes: MutableList<Int>? = null
) {
    companion object {
        /**
         * Starts from the defaults, so a JSON object without "url-type" or "render-adjust" leaves
         * urlType at "1" and renderAdjust true.
         */
        fun create(data: JSONObject) = GXLivePlayerConfig().apply {
            applyBlock(data)
        }
        fun create(data: PropertyCollection): GXLivePlayerConfig {
            return GXLivePlayerConfig().apply {
                // Properties are looked up by their numeric attribute ids
                data.getString(1379844941)?.let {
                    roomId = it
                }
                data.getString(1661805490)?.let {
                    sessionId = it
                }
                data.getString(116079)?.let {
                    url = it
                }
                data.getString(-1016334120)?.let {
                    urlType = it
                }
                data.getBoolean(1599835046)?.let {
                    renderAdjust = it
                }
                data.getBoolean(3363353)?.let {
                    mute = it
                }
                data.getString(-1388659691)?.let {
                    bizId = it
                }
                data.getString(-775536132)?.let {
                    sceneId = it
                }
                data.getString(184241564)?.let {
                    liveId = it
                }
                // Array entries are converted with String::toInt, and a null result leaves
                // errorCodes at its default null.
                data.getArray(
                    2030194721,
                    String::toInt
                )?.let {
                    errorCodes = it
                }
            }
        }

        /**
         * copy() is shallow, so without an "error-codes" key the result shares the same errorCodes
         * list object as srcConfig.
         */
        fun create(
            srcConfig: GXLivePlayerConfig,
            data: JSONObject
        ) = srcConfig.copy().apply {
            applyBlock(data)
        }
    }

    /**
     * A null from a getter means the key is absent, and the matching field then keeps its current
     * value.
     */
    private fun applyBlock(data: JSONObject) = apply {
        data.getString("room-id")?.let {
            roomId = it
        }
        data.getString("session-id")?.let {
            sessionId = it
        }
        data.getString("url")?.let {
            url = it
        }
        data.getString("url-type")?.let {
            urlType = it
        }
        data.getBoolean("render-adjust")?.let {
            renderAdjust = it
        }
        data.getBoolean("mute")?.let {
            mute = it
        }
        data.getString("biz-id")?.let {
            bizId = it
        }
        data.getString("scene-id")?.let {
            sceneId = it
        }
        data.getString("live-id")?.let {
            liveId = it
        }
        data.getJSONArray("error-codes")?.let {
            // Each element is cast directly, so any element that is not already an Int makes this
            // throw; on success the field gets a new mutable list.
            errorCodes = it.map { elem -> elem as Int }.toMutableList<Int>()
        }
    }

}
