/*
 * Sanitizes an SSZMediaGlobalConfig in place against the allow-lists, ranges and defaults held by
 * DailyDiscoverRetreatManager, and reports whether the result is usable. The general and camera
 * sections are always processed first. Most out-of-list values there are replaced by the first
 * allowed entry or a default, while a bad camera video mode or facing only clears the result flag.
 * Album, edit, export and music sections are touched only while that flag is still true. Any
 * required section that is null ends the call with false at once, so sections handled before it
 * stay modified.
 */
package com.dalveren.sz.mediasdk.bridge.utils

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger

object ConfigFilter {

    private const val TAG = "SSZMediaSdkBridgeConfigFliter"

    /**
     * 过滤并修正配置；videoMode 与 cameraFacing 均合法且各项配置都存在时返回 true
     */
    fun filter(config: SSZMediaGlobalConfig): Boolean {
        // The magic section is optional: when present its model is cleared, and when null the call
        // simply continues.
        config.magicConfig?.apply {
            // 过滤魔法表情资源
            magicModel = null
        }
        // Result flag. Only the camera videoMode and cameraFacing checks clear it, and once false
        // every later section is left exactly as it came in.
        var ret = true

        // A null general section returns false before the camera section is examined. Each
        // fallback via first() needs a non-empty allow-list, since first() throws on an empty
        // list.
        config.generalConfig?.apply {
            val integrationTypes = DailyDiscoverRetreatManager.INTEGRATION_TYPES
            if (integrationType !in integrationTypes) {
                MediaLogger.debug(TAG, "GeneralConfig integrationType: $integrationType")
                integrationType = integrationTypes.first()
            }
            // Forced to 0 whatever the caller passed; it is not checked against any list.
            itemDetectType = 0

            val trackTypes = DailyDiscoverRetreatManager.TRACK_TYPES
            if (trackType !in trackTypes) {
                MediaLogger.debug(TAG, "GeneralConfig trackType: $trackType")
                trackType = trackTypes.first()
            }
        } ?: return false

        // A null camera section returns false, but only after the general section has already been
        // rewritten.
        config.cameraConfig?.apply {
            // 开放当前模式下可展示的模式
            val cameraTypes = DailyDiscoverRetreatManager.CAMERA_TYPES
            if (cameraType !in cameraTypes) {
                MediaLogger.debug(TAG, "CameraConfig cameraType: $cameraType")
                // Two specific out-of-list values are mapped onto chosen types (5 becomes 1, 6
                // becomes 2); any other unknown value falls back to the first allowed type.
                when (cameraType) {
                    5 -> cameraType = 1
                    6 -> cameraType = 2
                    else -> cameraType = cameraTypes.first()
                }
            }

            // 拍照和视频
            val cameraSelectedModes = DailyDiscoverRetreatManager.CAMERA_SELECTED_MODES
            if (cameraSelectedMode !in cameraSelectedModes) {
                MediaLogger.debug(TAG, "CameraConfig cameraSelectedMode: $cameraSelectedMode")
                cameraSelectedMode = cameraSelectedModes.first()
            }

            // 视频的录制模式，长视频和短视频
            val videoModes = DailyDiscoverRetreatManager.VIDEO_MODES
            // Unlike the other camera fields, an invalid videoMode or cameraFacing is not
            // corrected: the value is kept and only ret drops to false, yet the remaining camera
            // checks below still run and still rewrite fields.
            if (videoMode !in videoModes) {
                MediaLogger.debug(TAG, "CameraConfig videoMode: $videoMode")
                ret = false
            }

            // 前后置摄像头
            val cameraFacings = DailyDiscoverRetreatManager.CAMERA_FACINGS
            if (cameraFacing !in cameraFacings) {
                MediaLogger.debug(TAG, "CameraConfig cameraFacing: $cameraFacing")
                ret = false
            }

            // 最大最小时间判断
            if (maxDuration <= minDuration) {
                // A maxDuration not strictly above minDuration resets both to their defaults;
                // equal values count too, e.g. min 15 and max 15 both get replaced.
                minDuration = DailyDiscoverRetreatManager.DEFAULT_MIN_DURATION
                MediaLogger.debug(TAG, "CameraConfig minDuration > maxDuration")
                maxDuration = DailyDiscoverRetreatManager.DEFAULT_MAX_DURATION
            }
            // The range checks run after the order check, so each bound is then reset to its own
            // default independently, e.g. a valid min with a max outside the range keeps the min
            // and resets only the max.
            val durationRange = DailyDiscoverRetreatManager.DURATION_RANGE
            if (minDuration !in durationRange) {
                MediaLogger.debug(TAG, "CameraConfig minDuration: $minDuration")
                minDuration = DailyDiscoverRetreatManager.DEFAULT_MIN_DURATION
            }
            if (maxDuration !in durationRange) {
                MediaLogger.debug(TAG, "CameraConfig maxDuration: $maxDuration")
                maxDuration = DailyDiscoverRetreatManager.DEFAULT_MAX_DURATION
            }

            val leftToolTypes = DailyDiscoverRetreatManager.LEFT_TOOL_TYPES
            if (leftToolType !in leftToolTypes) {
                MediaLogger.debug(TAG, "CameraConfig leftToolType: $leftToolType")
                leftToolType = leftToolTypes.first()
            }
            val leftToolSupportModes = DailyDiscoverRetreatManager.LEFT_TOOL_SUPPORT_MODES
            if (leftToolSupportMode !in leftToolSupportModes) {
                MediaLogger.debug(TAG, "CameraConfig leftToolSupportMode: $leftToolSupportMode")
                leftToolSupportMode = leftToolSupportModes.first()
            }

            // 用户的左侧操作按钮
            // 可能会出现只添加了toolarray的情况，这情况，直接置为默认值
            if (toolArrays?.size != toolsSupportModes?.size || toolArrays == null || toolsSupportModes == null) {
                // Reset when either array is null or their lengths differ, e.g. toolArrays of size
                // 2 with toolsSupportModes of size 1 both become a single -1. When both are null
                // the size comparison is null against null, so the explicit null checks catch that
                // case.
                toolArrays = intArrayOf(-1)
                toolsSupportModes = intArrayOf(-1)
            } else {
                // The arrays are parallel: if either the tool or its mode at an index is not
                // allowed, both slots become -1, keeping pairs aligned and lengths unchanged. The
                // config's own arrays are edited in place.
                toolArrays?.forEachIndexed { index, element ->
                    if (element !in DailyDiscoverRetreatManager.TOOL_ARRAYS_ALLOWED ||
                        toolsSupportModes[index] !in DailyDiscoverRetreatManager.TOOLS_SUPPORT_MODES_ALLOWED) {
                        toolArrays[index] = -1
                        toolsSupportModes[index] = -1
                    }
                }
            }
        } ?: return false

        // Reached only with ret true. Album, edit, export and music must each be non-null or the
        // call returns false partway, after the earlier sections have already been rewritten.
        if (ret) {
            config.albumConfig?.apply {
                val mediaTypes = DailyDiscoverRetreatManager.MEDIA_TYPES
                if (mediaType !in mediaTypes) {
                    MediaLogger.debug(TAG, "AlbumConfig mediaType: $mediaType")
                    mediaType = mediaTypes.first()
                }
                // 多选数量
                val maxCountRange = DailyDiscoverRetreatManager.MAX_COUNT_RANGE
                // An out-of-range maxCount is replaced by DEFAULT_MAX_COUNT rather than the
                // nearest bound of the range.
                if (maxCount !in maxCountRange) {
                    MediaLogger.debug(TAG, "AlbumConfig maxCount: $maxCount")
                    maxCount = DailyDiscoverRetreatManager.DEFAULT_MAX_COUNT
                }
                // Same order reset followed by range reset as in the camera section, applied to
                // the album's own durations.
                if (maxDuration <= minDuration) {
                    MediaLogger.debug(TAG, "AlbumConfig maxDuration <= minDuration")
                    minDuration = DailyDiscoverRetreatManager.DEFAULT_MIN_DURATION
                    maxDuration = DailyDiscoverRetreatManager.DEFAULT_MAX_DURATION
                }
                // 最大最小时间判断
                val durationRange = DailyDiscoverRetreatManager.DURATION_RANGE
                if (minDuration !in durationRange) {
                    MediaLogger.debug(TAG, "AlbumConfig minDuration: $minDuration")
                    minDuration = DailyDiscoverRetreatManager.DEFAULT_MIN_DURATION
                }
                if (maxDuration !in durationRange) {
                    MediaLogger.debug(TAG, "AlbumConfig maxDuration: $maxDuration")
                    maxDuration = DailyDiscoverRetreatManager.DEFAULT_MAX_DURATION
                }
            } ?: return false

            config.editConfig?.apply {
                val postButtonTexts = DailyDiscoverRetreatManager.POST_BUTTON_TEXTS
                // Unlisted button text falls back to the first allowed text without writing a
                // debug log.
                if (postButtonTxt !in postButtonTexts) {
                    postButtonTxt = postButtonTexts.first()
                }
                // 开放部分编辑菜单入口
                videoMenus?.let {
                    // Disallowed menu entries become -1 in place rather than being removed, so the
                    // array keeps its length and positions.
                    for (index in it.indices) {
                        if (it[index] !in DailyDiscoverRetreatManager.MENU_ALLOWED) {
                            it[index] = -1
                        }
                    }
                }
                imageMenus?.let {
                    for (index in it.indices) {
                        if (it[index] !in DailyDiscoverRetreatManager.MENU_ALLOWED) {
                            it[index] = -1
                        }
                    }
                }
                // 强制置空
                stickerConfigUrl = null
                stickerIconUrl = null
            } ?: return false

            config.exportConfig?.apply {
                // Both export widths are forced to 0 whatever the caller set.
                pictureMaxWidth = 0
                videoMaxWidth = 0
            } ?: return false

            config.musicConfig?.apply {
                // Music tabs become a single-entry array, audio splitting is turned off and local
                // music durations are overwritten with fixed bounds regardless of input.
                tabTypes = intArrayOf(1)
                supportSpliteAudio = false
                localMusicMinDuration = DailyDiscoverRetreatManager.LOCAL_MUSIC_MIN_DURATION
                localMusicMaxDuration = DailyDiscoverRetreatManager.LOCAL_MUSIC_MAX_DURATION

                authorizationProtocolUrl = null
                communityGuidelinesUrl = null
                sameMusicConfig = null
            } ?: return false
        }
        // Here ret equals the camera result: true means every section was present and sanitized,
        // false means videoMode or cameraFacing was invalid.
        return ret
    }
}
