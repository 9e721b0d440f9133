/*
 * Picks the magic-sticker clips out of a timeline and turns the first one into something the
 * renderer can draw. findMagicClips keeps the type-1 clips whose tag starts with "sticker/magic/".
 * buildRenderable reads the JSON after that prefix into a MagicStickerBean, loads the asset at its
 * path, and wraps one StickerRenderable in a RenderableGroup. configureClip makes a clip repeat
 * across the full timeline duration. No state is kept between calls.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.MagicStickerBean
import com.dalveren.sz.sspplayer.bean.StickerInfo
import com.dalveren.sz.sspplayer.utils.TimelineClipUtils
import com.dalveren.videorecorder.videoengine.render.RenderAssetLoader
import com.dalveren.videorecorder.videoengine.renderable.Renderable
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderable
import java.util.LinkedList

/**
 * 魔法 sticker，自适应时长
 */
class MagicStickerWrapper :
    EditorClipWrapper,
    TimelineClipConfigurer {
    /**
     * Clips keep the order returned by getClipsOfType. A null or empty tag fails the check, so
     * that clip is skipped and never added.
     */
    override fun findMagicClips(timeline: SSPEditorTimeline): MutableList<SSPEditorClip> =
        LinkedList<SSPEditorClip>().apply {
            TimelineClipUtils.getClipsOfType(1, timeline).forEach { clip ->
                clip.tag.takeIf { tag -> !tag.isNullOrEmpty() && tag.startsWith("sticker/magic/") }?.let {
                    add(clip)
                }
            }
        }

    override fun buildRenderable(timeline: SSPEditorTimeline, dynamicStickers: Map<String, StickerInfo>): Renderable? {
        val list = findMagicClips(timeline)
        // With no magic clip, the result is still a group, built with a null list, rather than
        // null.
        if (list.isEmpty()) return RenderableGroup(null, 3)

        // 去掉 "sticker/magic/" 前缀
        val config = JsonUtils.fromJson(MagicStickerBean::class.java, list[0].tag.substring(14))
        // Only the first clip's tag is used. Null comes back when the JSON parse yields null, the
        // path is null or empty, or loadAsset returns null.
        val renders = config?.path?.takeIf { it.isNotEmpty() }?.let { RenderAssetLoader.loadAsset(it, true) } ?: return null
        val renderableMagicSticker = StickerRenderable(
            14,
            config.path,
            0,
            92233720368547758L,
            2,
            renders,
        )
        return RenderableGroup(mutableListOf<Renderable>(renderableMagicSticker), 3)
    }

    /**
     * The display range always runs from 0 to the timeline's own duration, whatever playerConfig
     * holds. For example, a 12.5 s timeline gives 0.0–12.5. clipRange is cleared and repeat is set
     * to Int.MAX_VALUE, so the sticker loops to fill that span.
     */
    override fun configureClip(clip: SSPEditorClip, playerConfig: PlayerConfig, timeline: SSPEditorTimeline) {
        clip.run {
            repeat = Int.MAX_VALUE
            displayRange = SSPEditorTimeRange(0.0, timeline.duration())
            clipRange = null
            zOrder = 1
        }
    }

    /**
     * Every clip is accepted, whatever its path or type.
     */
    override fun accept(clip: SSPEditorClip, path: String, type: String): Boolean = true
}
