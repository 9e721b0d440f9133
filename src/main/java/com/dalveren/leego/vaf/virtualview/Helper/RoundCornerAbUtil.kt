/*
 * Parses the round-corner A/B experiment value once and exposes its flags as lazily computed
 * booleans. Each flag is false when its value is missing or cannot be read.
 */
package com.dalveren.leego.vaf.virtualview.Helper

import org.json.JSONObject

object RoundCornerAbUtil {

    val cornerAbData: JSONObject? by lazy {
        try {
            // Any parse failure, including a value that is not JSON, leaves cornerAbData null, and
            // every flag below reads that as false.
            JSONObject(AbTestAndToggleUtils.getAbTestValue("virtual_view_round_corner_opt"))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 是否开启圆角优比ab实验
     * 需要实现 [virtual_view_round_corner_opt] 的ab实验返回参数
     */
    val enableCornerOpt: Boolean by lazy {
        try {
            cornerAbData?.optBoolean("corner_opt") ?: false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 是否移除clipCanvas优化
     */
    val removeClipCanvas: Boolean by lazy {
        // This flag is gated on enableCornerOpt. If corner_opt is false, the result is false even
        // when remove_clip_canvas is true.
        enableCornerOpt && if (enableCornerOpt) try {
            cornerAbData?.optBoolean("remove_clip_canvas") ?: false
        } catch (e: Throwable) {
            false
        } else {
            false
        }
    }

    val useOutline: Boolean by lazy {
        if (enableCornerOpt) try {
            cornerAbData?.optBoolean("use_outline") ?: false
        } catch (e: Throwable) {
            false
        } else {
            false
        }
    }
}
