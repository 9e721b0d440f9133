/*
 * Maps each transition effect, sticker and text from whole-video timeline time to an offset inside
 * the trimmed segment (asset) where its start falls, grouped per asset id. collectEffectTrimData
 * walks the assets in order and keeps a running total of the earlier assets' durations. It writes
 * each result both into the per-asset map and into a last-collected map, and the next run reads
 * times from the last-collected map ahead of the effect's own times. Both maps hold the same
 * SingleEffectTrimData objects, so updateEffectTrimDataByAssets changes what the find methods
 * report after assets are reordered. All state is shared process-wide until clear() is called.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim

import com.dalveren.sz.mediasdk.editpage.dataadapter.EffectDataAdapter
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import kotlin.math.max

object SSZSegmentEffectDataHolder {
    /**
     * Keyed by asset id; emptied and rebuilt on every collectEffectTrimData call.
     */
    private val segmentAllEffectsTrimDataMap = mutableMapOf<Long, AllEffectsTrimData>()
    /**
     * Survives collect calls; a stored entry's absolute start/end replace the effect's own times
     * on the next collection.
     */
    private val lastCollectedTransitionEffectMap = mutableMapOf<SSZTransitionEffectData, SingleEffectTrimData>()
    /**
     * Keyed by objectId and shared by stickers and texts, so a sticker and a text with the same id
     * overwrite each other here.
     */
    private val lastCollectedStickersAndTextsMap = mutableMapOf<String, SingleEffectTrimData>()

    /**
     * Sentinel compared against chooseRightTime to tell whether edit-page trim times exist.
     */
    private val artTextStickerMaxDurationMillis: Long = Long.MAX_VALUE

    /**
     * Also drops the last-collected maps, so the next collection starts again from the effects'
     * original times.
     */
    fun clear() {
        segmentAllEffectsTrimDataMap.clear()
        lastCollectedTransitionEffectMap.clear()
        lastCollectedStickersAndTextsMap.clear()
    }

    /**
     * 收集整个视频的所有特效被多段裁剪后的数据。
     *
     * 将特效对于整个视频时间轴的时间转化到单个裁剪片段的内部时间
     *
     * @param assets 裁剪后的各个片段
     * @param effectDataAdapter 当前整个视频的特效
     */
    fun collectEffectTrimData(assets: List<SSZAsset>?, effectDataAdapter: EffectDataAdapter?) {
        // Null input returns early and leaves all previously collected data untouched.
        assets ?: return
        effectDataAdapter ?: return

        val transitionEffects = effectDataAdapter.transitionEffectDataList
        val stickers = effectDataAdapter.mediaRenderEntity?.stickerCompressEntityList
        val handledTransitionEffects = hashSetOf<SSZTransitionEffectData>()
        val handledStickersAndTexts = hashSetOf<StickerVm>()

        // Only the per-asset result is reset here; the last-collected maps keep their entries,
        // including those for effects that no longer match any asset.
        segmentAllEffectsTrimDataMap.clear()

        // 计算上一个之前片段的总时长
        var previousAssetsDurationMillis: Long = 0

        // Example: assets of 2.0 s and 3.5 s cover [0, 2000) and [2000, 5500) ms, with
        // previousAssetsDurationMillis 0 and then 2000.
        assets.forEach { asset ->
            val assetDurationMillis = (asset.duration * 1000).toLong()
            transitionEffects.forEach { transitionEffect ->
                val lastTrimResult = lastCollectedTransitionEffectMap[transitionEffect]
                // 当前特效的开始时间
                val effectStartMillis = max(0L, lastTrimResult?.startTimeMillis ?: transitionEffect.startMillTime)
                // 如果特效所在的时间段，只有一部分落在当前 asset 内，此时只需要取这部分
                // 特效时间轴开始时间大于等于当前 asset 的开始时间
                // 特效开始时间小于当前 asset 的结束时间
                // 只会发生在第一个满足条件的 asset 上
                if (!handledTransitionEffects.contains(transitionEffect)
                    && effectStartMillis >= previousAssetsDurationMillis
                    && effectStartMillis < previousAssetsDurationMillis + assetDurationMillis
                ) {
                    // 当前特效相对于片段的开始时间
                    val startTrimMillis = max(0L, effectStartMillis - previousAssetsDurationMillis)
                    // Taken from the previous result when one exists, so repeated collections
                    // chain from the last mapping rather than the original times.
                    val effectTimeEndMills = lastTrimResult?.endTimeMillis ?: transitionEffect.endMillTime
                    // 当前特效在当前片段上的结束时间
                    val endTrimMillis = if (effectTimeEndMills == -1L) {
                        // 一直放到最后
                        -1L
                    } else {
                        // An end that falls before this asset's start clamps to 0.
                        max(0L, effectTimeEndMills - previousAssetsDurationMillis)
                    }
                    transitionEffect.apply {
                        val data = addTransitionEffectData(
                            asset.id,
                            this,
                            previousAssetsDurationMillis,
                            startTrimMillis,
                            endTrimMillis
                        )
                        // Marked handled even when data is null, so later assets never add it
                        // again.
                        handledTransitionEffects.add(this)
                        if (data != null) {
                            // data is null only when this asset already holds an entry for the
                            // same key, such as a duplicate in the list; the earlier result is
                            // kept.
                            lastCollectedTransitionEffectMap[transitionEffect] = data
                        }
                    }
                }
            }

            // The same sticker list is rescanned for every asset, and handledStickersAndTexts
            // keeps each sticker from being added twice.
            stickers?.forEach { sticker ->
                val stickerVm = sticker.stickerVm
                val stickerId = stickerVm?.objectId
                // Stickers without an objectId get no trim data at all.
                if (stickerId == null) {
                    return@forEach
                }

                // The sticker label makes this@sticker refer to the StickerVm, while sticker still
                // names the StickerCompressEntity.
                stickerVm!!.apply sticker@ {
                    // Stickers that are already handled, those with the HashTag minor type and
                    // those without trim params are skipped for every asset.
                    if (handledStickersAndTexts.contains(this@sticker)
                        || this@sticker.minorType == StickerType.HashTag.code
                        || sticker.stickerTrimParams == null
                    ) {
                        return@forEach
                    }

                    val lastTrimResult = lastCollectedStickersAndTextsMap[stickerId]
                    // A previous result takes priority; otherwise getStartTime chooses between the
                    // edit-page trim time and the entity's own start.
                    val stickerStartTimeMillis = lastTrimResult?.startTimeMillis ?: getStartTime(sticker, sticker.stickerTrimParams!!)

                    // 贴纸的开始时间在当前片段内
                    // 属于片段内
                    if (stickerStartTimeMillis >= previousAssetsDurationMillis && stickerStartTimeMillis < previousAssetsDurationMillis + assetDurationMillis) {
                        // 当前贴纸相对于片段的开始时间
                        val startTrimMillis = max(0L, stickerStartTimeMillis - previousAssetsDurationMillis)
                        // -1 means the sticker plays to the end and is passed through as -1 rather
                        // than offset.
                        val stickerEndTimeMillis = lastTrimResult?.endTimeMillis ?: getEndTime(sticker, sticker.stickerTrimParams!!)
                        // 一直放到最后，结束时间记作 -1（上面裁剪的时候默认也写了 -1）
                        val endTrimMillis = if (stickerEndTimeMillis == -1L) -1L else max(0L, stickerEndTimeMillis - previousAssetsDurationMillis)
                        // Texts go into the asset's textMap and other stickers into stickerMap,
                        // but both feed the shared last-collected map.
                        val data = if (this is TextEditInfo) {
                            addTextData(
                                asset.id,
                                stickerId,
                                previousAssetsDurationMillis,
                                startTrimMillis,
                                endTrimMillis
                            )
                        } else {
                            addStickerData(
                                asset.id,
                                stickerId,
                                previousAssetsDurationMillis,
                                startTrimMillis,
                                endTrimMillis
                            )
                        }
                        handledStickersAndTexts.add(this)
                        if (data != null) {
                            lastCollectedStickersAndTextsMap[stickerId] = data
                        }
                    }
                }
            }

            // Updated only after all effects for this asset are checked, so the range tests above
            // use this asset's start.
            previousAssetsDurationMillis += assetDurationMillis
        }
    }

    /**
     * Returns the live map, not a copy; a later collect call clears and refills what callers hold.
     */
    fun getTrimData(): Map<Long, AllEffectsTrimData> {
        return segmentAllEffectsTrimDataMap
    }

    /**
     * 按片段顺序重新计算前面片段的总时长，
     * 只更新 [SingleEffectTrimData.previousAssetsDurationMillis]
     */
    fun updateEffectTrimDataByAssets(assets: List<SSZAsset>?) {
        assets ?: return
        var previousAssetsDurationMillis = 0L
        assets.forEach {
            // Assets with no effects have no entry and are skipped, but their duration still
            // counts toward later assets.
            val assetDataMap = segmentAllEffectsTrimDataMap[it.id]
            assetDataMap?.transitionEffectMap?.forEach { (_, data) ->
                data.previousAssetsDurationMillis = previousAssetsDurationMillis
            }
            assetDataMap?.stickerMap?.forEach { (_, data) ->
                data.previousAssetsDurationMillis = previousAssetsDurationMillis
            }
            assetDataMap?.textMap?.forEach { (_, data) ->
                data.previousAssetsDurationMillis = previousAssetsDurationMillis
            }
            previousAssetsDurationMillis += (it.duration * 1000).toLong()
        }
    }

    // 这个时间会考虑编辑页面的裁剪，即也就是最后的裁剪结果。所以当 chooseRightTime 非最大的缺省值的时候，开始时间要用 chooseLeftTime
    private fun getStartTime(stickerCompressEntity: StickerCompressEntity, trimVideoParams: TrimVideoParams): Long {
        // Any chooseRightTime other than Long.MAX_VALUE counts as an edit-page trim, so its
        // left/right pair is used as a unit.
        return if (trimVideoParams.chooseRightTime != artTextStickerMaxDurationMillis) {
            trimVideoParams.chooseLeftTime
        } else {
            stickerCompressEntity.startTime
        }
    }

    // 这个时间会考虑编辑页面的裁剪，即也就是最后的裁剪结果。所以当 chooseRightTime 非最大的缺省值的时候，结束时间要用 chooseRightTime
    private fun getEndTime(stickerCompressEntity: StickerCompressEntity, trimVideoParams: TrimVideoParams): Long {
        return if (trimVideoParams.chooseRightTime != artTextStickerMaxDurationMillis) {
            trimVideoParams.chooseRightTime
        } else {
            stickerCompressEntity.endTime
        }
    }

    /**
     * Creates the asset's entry on first use, so only assets that receive an effect appear in the
     * result map.
     */
    private fun getTrimData(assetId: Long): AllEffectsTrimData {
        return segmentAllEffectsTrimDataMap.getOrPut(assetId) {
            AllEffectsTrimData()
        }
    }

    /**
     * The first write for a key wins, and null on a duplicate tells callers not to update the
     * last-collected map.
     */
    private fun <T : Any> addData(
        key: T,
        previousAssetsDurationMillis: Long,
        offsetStartTimeMillis: Long,
        offsetEndTimeMillis: Long,
        map: MutableMap<T, SingleEffectTrimData>
    ): SingleEffectTrimData? {
        if (map.containsKey(key)) {
            return null
        }
        val result = SingleEffectTrimData(
            previousAssetsDurationMillis,
            offsetStartTimeMillis,
            offsetEndTimeMillis
        )
        map[key] = result
        return result
    }

    private fun addStickerData(
        assetId: Long,
        datumId: String?,
        previousAssetsDurationMillis: Long,
        offsetStartTimeMillis: Long,
        offsetEndTimeMillis: Long
    ): SingleEffectTrimData? {
        // A null id creates nothing and returns null.
        datumId ?: return null
        return addData(datumId, previousAssetsDurationMillis, offsetStartTimeMillis, offsetEndTimeMillis, getTrimData(assetId).stickerMap)
    }

    private fun addTextData(
        assetId: Long,
        datumId: String?,
        previousAssetsDurationMillis: Long,
        offsetStartTimeMillis: Long,
        offsetEndTimeMillis: Long
    ): SingleEffectTrimData? {
        datumId ?: return null
        return addData(datumId, previousAssetsDurationMillis, offsetStartTimeMillis, offsetEndTimeMillis, getTrimData(assetId).textMap)
    }

    private fun addTransitionEffectData(
        assetId: Long,
        datum: SSZTransitionEffectData?,
        previousAssetsDurationMillis: Long,
        offsetStartTimeMillis: Long,
        offsetEndTimeMillis: Long
    ): SingleEffectTrimData? {
        datum ?: return null
        return addData(datum, previousAssetsDurationMillis, offsetStartTimeMillis, offsetEndTimeMillis, getTrimData(assetId).transitionEffectMap)
    }

    fun findStickerTrimData(objectId: String?): SingleEffectTrimData? {
        objectId ?: return null
        return lastCollectedStickersAndTextsMap[objectId]
    }

    /**
     * Reads the same map as findStickerTrimData, so either lookup finds an id whatever its kind.
     */
    fun findTextTrimData(objectId: String?): SingleEffectTrimData? {
        objectId ?: return null
        return lastCollectedStickersAndTextsMap[objectId]
    }

    /**
     * Lookup uses the effect object's equals/hashCode, so it must match the instance or value that
     * was collected.
     */
    fun findTransitionEffectTrimData(datum: SSZTransitionEffectData?): SingleEffectTrimData? {
        datum ?: return null
        return lastCollectedTransitionEffectMap[datum]
    }

    /**
     * @param previousAssetsDurationMillis 所在片段之前所有片段的总时长
     * @param startOffsetMillis 特效相对于所在片段的开始时间
     * @param endOffsetMillis 特效相对于所在片段的结束时间，-1 表示一直放到最后
     * */
    class SingleEffectTrimData(
        var previousAssetsDurationMillis: Long = 0,
        var startOffsetMillis: Long = 0,
        var endOffsetMillis: Long = 0
    ) {
        /**
         * Example: prior duration 2000 plus end offset 2000 gives 4000; -1 stays -1 and is never
         * shifted.
         */
        val endTimeMillis: Long
            get() = if (endOffsetMillis != -1L) {
                previousAssetsDurationMillis + endOffsetMillis
            } else {
                -1L
            }

        /**
         * Derived on every read, so changing previousAssetsDurationMillis moves the absolute start
         * without touching the offsets.
         */
        val startTimeMillis: Long
            get() = previousAssetsDurationMillis + startOffsetMillis
    }

    /**
     * Holds one asset's results, split by effect kind, each keyed like the matching last-collected
     * map.
     */
    class AllEffectsTrimData {
        val transitionEffectMap = mutableMapOf<SSZTransitionEffectData, SingleEffectTrimData>()
        val stickerMap = mutableMapOf<String, SingleEffectTrimData>()
        val textMap = mutableMapOf<String, SingleEffectTrimData>()
    }
}
