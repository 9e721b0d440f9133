/*
 * Holds a JSON array of layout models (mData) and an optional footer array, and drives a
 * TangramEngine built on first use. Each public change edits mData first and then pushes parsed
 * cards to the engine with setData, insert, replace or remove. In scene 3 it also asks the
 * VafContext view manager to pre-build cell views, keyed by the identity hash of each cell's
 * extras. In concurrent data binding mode, data is parsed on the caller's thread, the engine
 * change is handed to a JsMethodTask, and IConcurrentTasksFinish fires once all cell views are
 * prepared. needReloadDataWhenAttach records a change made while the RecyclerView was detached,
 * and onAttach replays it.
 */
package com.dalveren.leego.render.v2

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.TraceCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.dalveren.impression.dre.ImpressionService
import com.dalveren.impression.dre.interceptor.ImpressionInterceptor
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.DynamicRenderingEngineSDK
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.imageloader.DrawableCallback
import com.dalveren.leego.dre.base.debug.DREDebugUtil
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.dre.base.trace.DRETrackRecord
import com.dalveren.leego.dre.vlayout.LayoutHelper
import com.dalveren.leego.dre.vlayout.layout.RangeGridLayoutHelper
import com.dalveren.leego.dre.vlayout.layout.RangeStyle
import com.dalveren.leego.js.core.engine.JSCallback
import com.dalveren.leego.js.core.util.DRERuntimeException
import com.dalveren.leego.render.v2.layout.ParallaxStickyCard
import com.dalveren.leego.render.v2.layout.TopStickyCard
import com.dalveren.leego.renderv2.TangramBuilder
import com.dalveren.leego.renderv2.TangramEngine
import com.dalveren.leego.renderv2.dataparser.concrete.Card
import com.dalveren.leego.renderv2.structure.BaseCell
import com.dalveren.leego.renderv2.structure.card.GridCard
import com.dalveren.leego.renderv2.structure.card.StickyCard
import com.dalveren.leego.renderv2.support.CellSupport
import com.dalveren.leego.renderv2.util.IInnerImageSetter
import com.dalveren.leego.renderv2.util.ImageLoaderListener
import com.dalveren.leego.renderv2.util.Size
import com.dalveren.leego.renderv2.util.TangramViewMetrics
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.framework.ViewManager
import com.dalveren.leego.sdk.R
import com.dalveren.leego.tools.JSONUtils
import com.dalveren.leego.utils.ScreenUtils
import com.dalveren.leego.utils.ThreadUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Construction runs initTangramStatic, so the image setter is registered with TangramBuilder
 * before any engine is built.
 */
open class DRERecyclerViewModel(private val vafContext: VafContext, private val tangramView: DRERecyclerView) {

    companion object {
        const val TAG = "TangramViewModel"
        /**
         * A card's extras key whose value bindView stores in the TANGRAM_ITEM_ID_TAG of each cell
         * view; getItemBound and scrollToDisplayItem match views by this tag.
         */
        const val PARAM_DRE_KEY = "dreKey"

        /**
         * Values stored under TANGRAM_ITEM_CELL_TYPE_TAG by bindView: 3 when the parent card is
         * one of the sticky card types, 1 otherwise.
         */
        const val TANGRAM_ITEM_CELL_TYPE_DEFAULT = 1
        const val TANGRAM_ITEM_CELL_TYPE_FLOAT = 3
        const val PREFIX_PRELOADED_VAF_CONTEXT = "preloadedVafContext_"
        var sPrepareVV: String? = null
    }

    /**
     * The concurrent paths that finish normally post this to the UI thread through ThreadUtils,
     * but the early-return and empty-input paths call it directly on the caller's thread.
     */
    fun interface IConcurrentTasksFinish {
        fun onFinish()
    }

    /**
     * Fired by the card-list pre-calculation once every non-footer cell has reported its prepared
     * view, or right away when there is no such cell.
     */
    interface IAllPreViewCalculatedFinish {
        fun onAllViewFinish()
    }

    private val context: Context = DynamicRenderingEngineSDK.appContext

    init {
        initTangramStatic(context)
    }

    /**
     * Built lazily by initTangramEngine or injected through setEngine; while it is null most
     * mutators return without touching mData.
     */
    private var engine: TangramEngine? = null
    private val mBuilder = TangramBuilder.newInnerBuilder(context)
    /**
     * The current top-level layout models. updateDataByKey looks up the engine group at the same
     * index as a changed item, so positions here are expected to line up with engine groups.
     */
    private var mData: JSONArray? = null
    /**
     * Footer items, placed after mData whenever the full data is handed to the engine.
     */
    private var mFooterData: JSONArray? = null
    /**
     * Set whenever data reaches the engine while the RecyclerView is not attached to a window;
     * onAttach clears it and reloads.
     */
    private var needReloadDataWhenAttach: Boolean = false
    /**
     * These flags are copied from the view at construction and can be changed by the setters
     * below; each mutator reads them at call time.
     */
    private var isConcurrentDataBinding: Boolean = tangramView.isConcurrentDataProcessing
    private var disableDrawerPrecalculate: Boolean = tangramView.disableDrawerPrecalculate
    private var isOptInsertByPage: Boolean = tangramView.isOptInsertOrReplace
    /**
     * The feature toggle is read once here; later changes go through
     * setBatchUpdatePreCalculateToggle.
     */
    private var batchUpdatePreCalculateToggle: Boolean = vafContext.isFeatureOn("batch_update_data_pre_calculate")
    /**
     * Accumulates the per-type counts passed to prepareVV; a later request for the same type
     * overwrites the earlier count.
     */
    private val prepareRequestMap: MutableMap<String, Int> = mutableMapOf<String, Int>()
    /**
     * Counts, per cell type, how many pre-calculations were requested since the last clearing
     * pass.
     */
    private val prepareRecordMap: MutableMap<String, Int> = mutableMapOf<String, Int>()
    private fun preCalculateSingleVVWithData(
        type: String,
        data: Any?,
        pool: Int,
        layoutParams: ViewGroup.LayoutParams,
        listener: ViewManager.IPrepareViewListener?
    ) {
        // The count is bumped before the view manager is consulted, so it grows even when
        // getViewManager returns null.
        var recordCount = prepareRecordMap.get(type) ?: 0
        recordCount += 1
        prepareRecordMap.put(type, recordCount)
        // The pool argument is the identity hash of the cell's extras, and the listener receives
        // that same value, which is how it finds and removes its own entry.
        vafContext.getViewManager()
            ?.prepareViewWithData(
                type,
                data,
                pool,
                isConcurrentDataBinding,
                layoutParams,
                listener
            )
    }

    /**
     * Pre-builds views for the given cards only, rather than for every group in the engine, and
     * reports completion through finish.
     */
    private fun preCalculateVVWithCurrData(
        cards: List<Card>,
        enableClearView: Boolean,
        finish: IAllPreViewCalculatedFinish
    ) {
        DRETrackRecord.start(
            activity = vafContext.getCurActivity(),
            vaf_key = "preCalculateVVWithCurrData",
            vaf_label = "cards" + cards.size
        )
        // Pre-calculation only runs when the context reports scene 3, the scene initTangramEngine
        // sets on the builder.
        if (vafContext.getScene() != 3) {
            return
        }
        // Full data sets pass true, dropping every prepared view and the record counts. Appends
        // and inserts pass false so views prepared for earlier items are kept.
        if (enableClearView) {
            vafContext.getViewManager()?.clearAllPreCalculatedViews()
            prepareRecordMap.clear()
        }

        // Content width without horizontal padding, for example 1080 minus 24 and 24 gives 1032.
        // Screen width is used only when mRecyclerView is null, so a width of 0 before the first
        // layout is kept as is.
        val rvWidth: Int = tangramView.mRecyclerView?.let {
            it.width - it.paddingRight - it.paddingLeft
        } ?: TangramViewMetrics.screenWidth()
        // each cell's listener removes itself once its view is prepared; the last one reports completion
        val viewFinishListeners =
            ConcurrentHashMap<Int, ViewManager.IPrepareViewListener?>()
        // Completion is reported from these callbacks. When cards is empty, or every cell is a
        // DRELoadingFooter, the map stays empty and onAllViewFinish is called right after this loop.
        for (card in cards) {
            for (cell in card.getCells()) {
                if ("DRELoadingFooter" == cell.stringType) {
                    continue
                }
                // Cells are keyed by the identity hash of their extras object, so two cells
                // sharing one extras instance share a single entry and a single completion.
                viewFinishListeners[System.identityHashCode(cell.extras)] =
                    ViewManager.IPrepareViewListener { _, pool: Int ->
                        viewFinishListeners.remove(pool)
                        if (viewFinishListeners.isEmpty()) {
                            finish.onAllViewFinish()
                        }
                    }
            }
        }

        if (viewFinishListeners.isEmpty()) {
            finish.onAllViewFinish()
        }

        // Cards other than grids give each cell the full content width.
        for (card in cards) {
            var cellWidth = rvWidth

            // The style arrays are passed reordered, index 3 first and then 0, 1 and 2, to match
            // the argument order of the helper's margin and padding setters.
            if (card is GridCard && card.style is GridCard.GridStyle) {
                val layoutHelper: LayoutHelper = card.convertLayoutHelper(null)
                val gridLayoutHelper =
                    layoutHelper as RangeGridLayoutHelper
                val style = card.style as GridCard.GridStyle
                gridLayoutHelper.setMargin(
                    style.margin[3],
                    style.margin[0],
                    style.margin[1],
                    style.margin[2]
                )
                gridLayoutHelper.setPadding(
                    style.padding[3],
                    style.padding[0],
                    style.padding[1],
                    style.padding[2]
                )
                val rangeStyle: RangeStyle = gridLayoutHelper.getRootRangeStyle()
                // Splits the remaining width across spans and rounds to nearest. For example, 1032
                // wide, family margin 24, padding 0, 3 spans and hGap 10 gives (1032 - 24 - 0 -
                // 20) / 3 = 329.33, plus 0.5 and truncated to 329.
                cellWidth =
                    ((rvWidth - rangeStyle.getFamilyHorizontalMargin() - rangeStyle.getFamilyHorizontalPadding() - (gridLayoutHelper.spanCount - 1) * style.hGap) * 1.0f / gridLayoutHelper.spanCount + 0.5f).toInt()
            }
            for (cell in card.getCells()) {
                if ("DRELoadingFooter" == cell.stringType) {
                    continue
                }

                // Each cell is prepared at its computed width and its own layout height, with the
                // listener registered for it above.
                preCalculateSingleVVWithData(
                    cell.stringType,
                    cell.extras,
                    System.identityHashCode(cell.extras),
                    ViewGroup.LayoutParams(cellWidth, cell.getLayoutHeight()),
                    viewFinishListeners[System.identityHashCode(cell.extras)]
                )
            }
        }
        DRETrackRecord.end(
            activity = vafContext.getCurActivity(),
            vaf_key = "preCalculateVVWithCurrData"
        )
    }

    /**
     * Walks every group currently in the engine with no listeners, so nothing signals completion.
     * The engine must already exist because of the non-null assertion.
     */
    private fun preCalculateVVWithCurrData(enableClearView: Boolean) {
        if (vafContext.getScene() != 3) {
            return
        }
        DRETrackRecord.start(
            activity = vafContext.getCurActivity(),
            vaf_key = "preCalculateVVWithCurrData" + tangramView.getNodePath()
        )
        if (enableClearView) {
            vafContext.getViewManager()?.clearAllPreCalculatedViews()
            prepareRecordMap.clear()
        }

        val rvWidth: Int = tangramView.mRecyclerView?.let {
            it.width - it.paddingRight - it.paddingLeft
        } ?: TangramViewMetrics.screenWidth()

        for (card in engine!!.getAllGroups<Card>()) {
            var cellWidth = rvWidth

            if (card is GridCard && card.style is GridCard.GridStyle) {
                val layoutHelper: LayoutHelper = card.convertLayoutHelper(null)
                val gridLayoutHelper =
                    layoutHelper as RangeGridLayoutHelper
                val style = card.style as GridCard.GridStyle
                gridLayoutHelper.setMargin(
                    style.margin[3],
                    style.margin[0],
                    style.margin[1],
                    style.margin[2]
                )
                gridLayoutHelper.setPadding(
                    style.padding[3],
                    style.padding[0],
                    style.padding[1],
                    style.padding[2]
                )
                val rangeStyle: RangeStyle = gridLayoutHelper.getRootRangeStyle()
                cellWidth =
                    ((rvWidth - rangeStyle.getFamilyHorizontalMargin() - rangeStyle.getFamilyHorizontalPadding() - (gridLayoutHelper.spanCount - 1) * style.hGap) * 1.0f / gridLayoutHelper.spanCount + 0.5f).toInt()
            }
            for (cell in card.getCells()) {
                if ("DRELoadingFooter" == cell.stringType) {
                    continue
                }

                preCalculateSingleVVWithData(
                    cell.stringType,
                    cell.extras,
                    System.identityHashCode(cell.extras),
                    ViewGroup.LayoutParams(cellWidth, cell.getLayoutHeight()),
                    null
                )
            }
        }
        DRETrackRecord.end(
            activity = vafContext.getCurActivity(),
            vaf_key = "preCalculateVVWithCurrData" + tangramView.getNodePath()
        )
    }

    /**
     * Builds the engine first if needed, so the view manager exists before views are prepared by
     * type name and count.
     */
    private fun prepareVV(map: Map<String, Int>) {
        initTangramEngine()
        vafContext.getViewManager()?.prepareViews(map)
        prepareRequestMap.putAll(map)
    }

    /**
     * Re-applies mData as a reload, which always takes the synchronous setData path. Nothing
     * happens while the view is fetching or when there is no data.
     */
    private fun reloadDataInternal() {
        mData?.let {
            if (tangramView.isFetching()) {
                return
            }
            setLayoutModelArray(true, it, null, null)
        }
    }

    /**
     * Footer groups sit directly after the mData groups, so removing at index mData.size once per
     * footer item drops them all. For example, 10 items and 2 footer items give two removals at
     * index 10. The copy is used only for its size.
     */
    private fun removeFooterByUpdate() {
        initTangramEngine()
        val data = JSONArray()
        mData?.let { data.addAll(it) }

        mFooterData?.let {
            for (index in it.indices) {
                engine?.removeBatchBy(data.size)
            }
        }
        mFooterData = null
        tangramView.mRecyclerView?.let {
            if (!it.isAttachedToWindow) {
                needReloadDataWhenAttach = true
            }
        }
    }

    /**
     * Concatenates data and then footer items into totalData. In concurrent mode the arguments are
     * used; otherwise the fields are read and the arguments are ignored, which is why callers set
     * mData first.
     */
    private fun setDataToTangramEngine(
        data: JSONArray?,
        footerData: JSONArray?,
        isReload: Boolean,
        task: JsMethodTask?,
        finish: IConcurrentTasksFinish?
    ) {
        initTangramEngine()

        val totalData = JSONArray()
        if (isConcurrentDataBinding) {
            data?.let {
                for (index in 0 until it.size) {
                    totalData.add(it[index])
                }
            }

            footerData?.let {
                for (index in it.indices) {
                    totalData.add(it[index])
                }
            }
        } else {
            mData?.let {
                for (index in 0 until it.size) {
                    totalData.add(it[index])
                }
            }

            mFooterData?.let {
                for (index in it.indices) {
                    totalData.add(it[index])
                }
            }
        }
        // Only a first, non-reload set in concurrent mode defers the engine update. Reloads fall
        // through to the synchronous branch below.
        if (!isReload && isConcurrentDataBinding) {
            mData = data
            mFooterData = footerData
            val cards = engine!!.parseData(totalData)
            // With a task, the engine is not touched here; the runnable applies the parsed cards
            // when the task runs. Without one, the same steps run inline below.
            task?.setRunTask(Runnable {
                engine!!.setData(cards)
                tangramView.requestLayout()
                if (disableDrawerPrecalculate) {
                    if (tangramView.mRecyclerView!!.isAttachedToWindow) {
                        //do nothing.
                    } else {
                        needReloadDataWhenAttach = true
                    }
                }
            })
            if (task == null) {
                engine!!.setData(cards)
                tangramView.requestLayout()
                if (disableDrawerPrecalculate) {
                    if (tangramView.mRecyclerView!!.isAttachedToWindow) {
                        //  do nothing
                    } else {
                        needReloadDataWhenAttach = true
                    }
                }
            }
            // skip pre-calculation for the filter panel on the search result page
            if (disableDrawerPrecalculate && "SEARCH_RESULT" == tangramView.getContext().getDrePageKey() && "FilterPanelBody" == tangramView.getTemplateNodeInfo().getNodeRef()) {
                run { ThreadUtils.runOnUiThread { finish?.onFinish() } }

            } else {
                // Pre-calculation works from the parsed cards, not from the engine, so it can
                // start before the deferred setData has run.
                preCalculateVVWithCurrData(cards, true, object : IAllPreViewCalculatedFinish {
                    override fun onAllViewFinish() {
                        run { ThreadUtils.runOnUiThread { finish?.onFinish() } }
                    }
                })
            }
        } else {
            // Synchronous path: the engine gets the raw JSON, every group is pre-calculated after
            // clearing, and finish is not used.
            TraceCompat.beginSection("TangramEngine.setData")
            engine!!.setData(totalData)
            TraceCompat.endSection()
            preCalculateVVWithCurrData(true)
            tangramView.requestLayout()
        }
        // Applies to both branches, so a set made while detached is always replayed by onAttach.
        if (tangramView.mRecyclerView!!.isAttachedToWindow) {
            // do nothing
        } else {
            needReloadDataWhenAttach = true
        }
    }

    /**
     * Inserts one parsed JSON object into mData at the position of the top-level item matching
     * targetKey, then inserts the matching card into the engine. Malformed JSON returns without
     * any change. It does nothing when there is no data or engine.
     */
    fun insertDataAfterKey(targetKey: String, newValue: String) {
        if (mData == null || engine == null) {
            return
        }

        val data: JSONObject = try {
            DRETrackRecord.start(
                activity = vafContext.getCurActivity(),
                vaf_key = "insertDataAfterKey.parseObject",
                vaf_label = "dataLen " + newValue.length
            )
            val parsed: JSONObject = JSON.parseObject(newValue)
            DRETrackRecord.end(
                activity = vafContext.getCurActivity(),
                vaf_key = "insertDataAfterKey.parseObject"
            )
            parsed
        } catch (ignored: JSONException) {
            return
        }

        val originObj = mData!!
        var newObj = originObj
        // Each match rebuilds newObj from the original array, so with several matches only the
        // last one takes effect. The new object takes the matched item's index, and that item and
        // all later ones move up by one.
        for (index in 0 until originObj.size) {
            val item = originObj[index]
            if (JSONUtils.isCurrentLevelMatch(item, targetKey)) {
                newObj = JSONArray()
                for (i in 0 until index) {
                    newObj.add(originObj[i])
                }
                newObj.add(data)
                for (i in index until originObj.size) {
                    newObj.add(i + 1, originObj[i])
                }
            }
        }
        // The first position whose object instance differs is where the new item went. For
        // example, [A, B, C] with a match on B gives [A, new, B, C], and the engine gets an insert
        // at index 1.
        if (newObj !== originObj) {
            mData = newObj
            for (index in 0 until originObj.size) {
                if (originObj[index] !== newObj[index]) {
                    val insertData = JSONArray()
                    insertData.add(newObj[index])
                    insertDataToTangramEngine(index, insertData)
                    break
                }
            }
        }
    }

    /**
     * The footer is always stored first. With the runtime toggle on, every DRELoadingFooter card
     * is removed and the new footer cards are inserted after the mData count. Otherwise the whole
     * list is re-set as a reload, and only when an engine already exists.
     */
    fun setFooter(footerData: JSONArray?) {
        mFooterData = footerData
        if (enableReplaceFooter()) {
            engine?.removeBatchByCardType("DRELoadingFooter")
            if (footerData != null) {
                val cards = engine?.parseData(footerData)
                engine?.insertBatchWith(mData?.size ?: 0, cards)
            }
        } else {
            if (isConcurrentDataBinding) {
                engine?.let { setDataToTangramEngine(mData, footerData, true, null, null) }
            } else {
                engine?.let { setDataToTangramEngine(mData, footerData, true, null, null) }
            }
        }
    }

    fun setLayoutModelArray(
        isReload: Boolean,
        jsonArrayString: String?,
        task: JsMethodTask?,
        finish: IConcurrentTasksFinish?
    ) {
        // Null or empty input only notifies finish, and only in concurrent mode. Parse errors are
        // printed and, in concurrent mode, also notify finish.
        if (jsonArrayString.isNullOrEmpty()) {
            if (isConcurrentDataBinding && finish != null) {
                finish.onFinish()
            }
            return
        }
        TraceCompat.beginSection("setLayoutModelArray run")
        try {
            TraceCompat.beginSection("parse JSONArray")
            DRETrackRecord.start(
                activity = vafContext.getCurActivity(),
                vaf_key = "setLayoutModelArray.parseArray",
                vaf_label = "dataLen " + jsonArrayString.length
            )
            val data = JSON.parseArray(jsonArrayString)
            DRETrackRecord.end(
                activity = vafContext.getCurActivity(),
                vaf_key = "setLayoutModelArray.parseArray"
            )
            TraceCompat.endSection()
            setLayoutModelArray(isReload, data, task, finish)
        } catch (e: JSONException) {
            e.printStackTrace()
            if (isConcurrentDataBinding && finish != null) {
                finish.onFinish()
            }
        } catch (e: Exception) {
            // Any other failure, including one raised while updating the engine, is only printed
            // and finish is not notified.
            e.printStackTrace()
        }
        TraceCompat.endSection()
    }

    private fun setLayoutModelArray(
        isReload: Boolean,
        data: JSONArray,
        task: JsMethodTask?,
        finish: IConcurrentTasksFinish?
    ) {
        // Stored before the call so the non-concurrent branch of setDataToTangramEngine, which
        // reads the field, sees the new array.
        mData = data
        if (isConcurrentDataBinding) {
            setDataToTangramEngine(data, mFooterData, isReload, task, finish)
        } else {
            setDataToTangramEngine(data, mFooterData, isReload, task, finish)
        }
    }

    /**
     * Replaces the keyed entry with the parsed object. For each top-level item whose instance
     * changed, the card at the same engine index is replaced, and the prepared view is updated or
     * rebuilt. A malformed jsonString is not caught here, so the parse exception reaches the
     * caller.
     */
    fun updateDataByKey(targetKey: String, jsonString: String?) {
        if (mData == null || engine == null || jsonString == null) {
            return
        }

        DRETrackRecord.start(
            activity = vafContext.getCurActivity(),
            vaf_key = "updateDataByKey.parseObject",
            vaf_label = "dataLen " + jsonString.length
        )
        val data: JSONObject = JSON.parseObject(jsonString)
        DRETrackRecord.end(
            activity = vafContext.getCurActivity(),
            vaf_key = "updateDataByKey.parseObject"
        )

        mData?.let {
            val old = mData
            val newObj = JSONUtils.updateAnyByKey(it, targetKey, data) as JSONArray
            mData = newObj

            // A returned array that is the same instance counts as no change, and nothing is
            // pushed to the engine.
            if (old !== newObj) {
                for (index in old!!.indices) {
                    if (old[index] !== newObj[index]) {
                        val collection = JSONArray()
                        collection.add(newObj[index])
                        val cards = engine!!.parseData(collection)
                        // An item that parses to no card is skipped, leaving the engine group and
                        // its prepared view unchanged.
                        val card = cards.getOrNull(0) as Card?
                        if (card == null) {
                            continue
                        }
                        val oldChild = engine!!.getAllGroups<Card>().getOrNull(index) as Card?
                        engine!!.replace(oldChild, card)
                        // When the view manager cannot update the prepared view in place, the old
                        // one is dropped and every group is pre-calculated again, keeping the
                        // other prepared views.
                        if (!updatePreCalculatedVV(old[index], newObj[index])) {
                            clearPreCalculatedVV(old[index])
                            preCalculateVVWithCurrData(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies each key and value pair in order, each update working on the result of the previous
     * one; newValues needs at least as many entries as targetKeys. The engine then gets one batch
     * replace of the old array with the new one.
     */
    fun batchUpdateData(targetKeys: MutableList<String>, newValues: MutableList<String?>) {
        if (mData == null || engine == null) {
            return
        }
        val old = mData!!
        var newObj: JSONArray? = mData!!
        // 修改数据
        for (index in targetKeys.indices) {
            newObj = JSONUtils.updateAnyByKey(newObj!!, targetKeys[index], JSON.parseObject(newValues[index])) as JSONArray?
        }
        // A null result from any update leaves mData and the engine untouched.
        if (newObj == null) {
            return
        }
        mData = newObj
        if (old !== newObj) {
            // Prepared views are only refreshed when the toggle is on. getOrNull covers a new
            // array that is shorter than the old one.
            if (batchUpdatePreCalculateToggle) {
                for (index in old.indices) {
                    if (old[index] !== newObj.getOrNull(index) && !updatePreCalculatedVV(old[index], newObj.getOrNull(index))) {
                        clearPreCalculatedVV(old[index])
                        preCalculateVVWithCurrData(false)
                    }
                }
            }
            engine!!.batchReplaceOldData(old, newObj)
        }
    }

    /**
     * Updates the keyed entry with a null value. If a new array instance comes back, the whole
     * list is reloaded instead of edited in place, and that reload is skipped while the view is
     * fetching.
     */
    fun removeDataByKey(targetKey: String) {
        if (mData == null || engine == null) {
            return
        }

        mData?.let {
            val old = mData
            mData = JSONUtils.updateAnyByKey(it, targetKey, null) as JSONArray

            if (old !== mData) {
                reloadDataInternal()
            }
        }
    }

    fun removeFooter() {
        if (engine != null) {
            removeFooterByUpdate()
        }
    }

    /**
     * Returns 0 for a null or empty footer, otherwise the footer's item count.
     */
    fun footerCount(): Int {
        return if (mFooterData == null || mFooterData!!.size == 0) 0 else mFooterData!!.size
    }

    /**
     * Replaces mData items index through endIndex, inclusive, with the parsed items. A negative
     * endIndex means through the last item, an endIndex below index means a pure insert, and a
     * null string means a pure removal. For example, [A, B, C, D] with index 1, endIndex 2 and [X]
     * gives [A, X, D].
     */
    fun insertOrReplaceData(index: Int, endIndex: Int, jsonArrayString: String?, task: JsMethodTask?, finish: IConcurrentTasksFinish?) {
        if (mData == null || engine == null) {
            // With no data or engine, and on malformed JSON, only finish is notified, directly on
            // the caller's thread.
            if (isConcurrentDataBinding && finish != null) {
                finish.onFinish()
            }
            return
        }
        val insertData: JSONArray
        try {
            insertData = if (jsonArrayString == null) {
                JSONArray()
            } else {
                DRETrackRecord.start(
                    activity = vafContext.getCurActivity(),
                    vaf_key = "insertOrReplaceData.parseArray",
                    vaf_label = "dataLen " + jsonArrayString.length
                )
                val parsed: JSONArray = JSON.parseArray(jsonArrayString)
                DRETrackRecord.end(
                    activity = vafContext.getCurActivity(),
                    vaf_key = "insertOrReplaceData.parseArray"
                )
                parsed
            }
        } catch (ignored: JSONException) {
            if (isConcurrentDataBinding && finish != null) {
                finish.onFinish()
            }
            return
        }
        val originObj = mData!!
        var endIndex = endIndex
        if (endIndex < 0) {
            endIndex = originObj.size - 1
        }
        var changed = false
        val newObj = JSONArray()
        // index must not exceed the current size, or reading originObj throws.
        for (i in 0 until index) {
            newObj.add(originObj[i])
        }
        if (endIndex >= index) {
            for (i in index..endIndex) {
                // Each removal at index shifts the next group into that position, so repeating it
                // removes the whole range. Prepared views are cleared only for positions that
                // exist in mData.
                engine!!.removeBatchBy(index)
                if (i in originObj.indices) {
                    clearPreCalculatedVV(originObj[i])
                }
            }
            changed = true
        }
        for (i in 0 until insertData.size) {
            newObj.add(index + i, insertData[i])
            changed = true
        }
        for (i in endIndex + 1 until originObj.size) {
            newObj.add(originObj[i])
        }
        // When nothing was removed or inserted, mData is left as it was and finish is not
        // notified.
        if (changed) {
            val isSearchResultPage = "SEARCH_RESULT" == vafContext?.getDrePageKey()
            // The paged path is used only in concurrent mode, with the insert option on and on the
            // search result page. Cards are parsed now, insertion is deferred to the task, and
            // only the new cards are pre-calculated, with completion reported.
            if (isConcurrentDataBinding && isOptInsertByPage && isSearchResultPage) {
                mData = newObj
                val cards = engine!!.parseData(insertData)
                task?.setRunTask(Runnable { engine!!.insertBatchWith(index, cards) })
                if (task == null) {
                    engine!!.insertBatchWith(index, cards)
                }
                preCalculateVVWithCurrData(cards, false, object : IAllPreViewCalculatedFinish {
                    override fun onAllViewFinish() {
                        run { ThreadUtils.runOnUiThread { finish?.onFinish() } }
                    }
                })
            } else {
                // Synchronous path: insert into the engine, then swap mData and pre-calculate
                // every group without clearing; finish is not used here.
                insertDataToTangramEngine(index, insertData)
                mData = newObj
                preCalculateVVWithCurrData(false)
            }
        }
    }

    /**
     * Appends the items of a JSON array to the current data.
     *
     * @param jsonArrayString  json data to append; when empty only [finish] is notified
     */
    fun addMoreLayoutModelData(jsonArrayString: String?, task: JsMethodTask?, finish: IConcurrentTasksFinish?) {
        if (jsonArrayString.isNullOrEmpty()) {
            if (isConcurrentDataBinding && finish != null) {
                finish.onFinish()
            }
        } else {
            // With no data yet, the input becomes a full first set. With data but no engine,
            // nothing is appended and only finish is notified.
            if (mData == null) {
                setLayoutModelArray(false, jsonArrayString, task, finish)
            } else if (engine == null) {
                if (isConcurrentDataBinding && finish != null) {
                    finish.onFinish()
                }
            } else {
                try {
                    DRETrackRecord.start(
                        activity = vafContext.getCurActivity(),
                        vaf_key = "DRETemplateView.JSON.parse",
                        vaf_label = "dataLen " + jsonArrayString.length
                    )
                    val newData: JSONArray? = JSON.parseArray(jsonArrayString)
                    DRETrackRecord.end(
                        activity = vafContext.getCurActivity(),
                        vaf_key = "DRETemplateView.JSON.parse"
                    )
                    // Items are appended to the existing mData instance in place, and the engine
                    // insert position is the old size, which puts the new groups before any footer
                    // groups. For example, 20 items and a footer with 5 new items gives an insert
                    // at 20, and the footer moves to 25.
                    val start = mData!!.size
                    for (index in 0 until newData!!.size) {
                        mData!!.add(newData[index])
                    }

                    if (isConcurrentDataBinding) {
                        val cards = engine!!.parseData(newData)
                        task?.setRunTask(Runnable { engine!!.insertBatchWith(start, cards) })
                        if (task == null) {
                            engine!!.insertBatchWith(start, cards)
                        }
                        preCalculateVVWithCurrData(cards, false, object : IAllPreViewCalculatedFinish {
                            override fun onAllViewFinish() {
                                run { ThreadUtils.runOnUiThread { finish?.onFinish() } }
                            }
                        })
                    } else {
                        insertDataToTangramEngine(start, newData)
                        preCalculateVVWithCurrData(false)
                    }
                } catch (e: JSONException) {
                    // Every failure goes to the context's exception callback, with
                    // OutOfMemoryError wrapped in an Exception, but finish is notified only for
                    // JSON errors.
                    vafContext.getExceptionCallback().onException(e)
                    if (isConcurrentDataBinding && finish != null) {
                        finish.onFinish()
                    }
                } catch (e: OutOfMemoryError) {
                    vafContext.getExceptionCallback().onException(java.lang.Exception(e))
                } catch (e: Exception) {
                    vafContext.getExceptionCallback().onException(e)
                }
            }
        }
    }

    /**
     * Returns null when there is no data; otherwise the lookup is delegated to JSONUtils with the
     * whole array.
     */
    fun getDataByKey(targetKey: String): Any? {
        return if (mData == null) {
            null
        } else JSONUtils.findDataByKey(mData!!, targetKey)
    }

    // -1 表示找不到
    fun getIndexOfKey(key: String?): Int {
        // A null or empty key is not looked up. Otherwise the first top-level item whose key value
        // equals the given key wins.
        if (TextUtils.isEmpty(key)) {
            return -1
        }
        if (mData != null) {
            for (index in 0 until mData!!.size) {
                if (TextUtils.equals(JSONUtils.getKeyValue(mData!![index]), key)) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Collects key values for positions start through end inclusive, silently skipping positions
     * outside mData. For example, with 3 items, 1 to 4 yields the keys at 1 and 2. An end below
     * the start gives an empty list.
     */
    fun getKeyValues(positionStart: Int, positionEnd: Int): List<String> {
        var positionStart = positionStart
        if (mData != null) {
            val result: MutableList<String> = mutableListOf()
            if (positionEnd < positionStart || positionStart > positionEnd) {
                return result
            }
            while (true) {
                if (positionStart >= 0 && positionStart < mData!!.size) {
                    result.add(JSONUtils.getKeyValue(mData!![positionStart]))
                }
                if (positionStart == positionEnd) {
                    break
                }
                positionStart++
            }
            return result
        }
        return emptyList()
    }

    /**
     * Looks only at currently attached child views. Every view tagged with the key counts, so a
     * card spread over several views is merged into one span from the lowest top to the highest
     * bottom, including translationY.
     */
    fun getItemBound(key: String): JSONObject? {
        if (engine == null) return null
        val contentView: RecyclerView = engine!!.getContentView()
        var currentMinY = Int.MAX_VALUE
        var currentMaxY = Int.MIN_VALUE
        var hasFound = false
        for (i in 0 until contentView.childCount) {
            val child = contentView.getChildAt(i)
            val currentKey = child.getTag(R.id.TANGRAM_ITEM_ID_TAG)
            if (currentKey != null && currentKey == key) {
                currentMinY = minOf(currentMinY, child.top + child.translationY.toInt())
                currentMaxY = maxOf(currentMaxY, child.bottom + child.translationY.toInt())
                hasFound = true
            }
        }
        val result = JSONObject()
        // When no view matches, an error entry is added and both edges become 0, so top and bottom
        // both equal scrollY.
        if (!hasFound) {
            result["error"] = "getItemBound: item with dreKey = $key not found"
            currentMinY = 0
            currentMaxY = 0
        }
        // The scroll offset turns view positions into content positions, and dividing by density
        // converts them to dp. For example, top 300, bottom 600, scroll 900 and density 3 give top
        // 400, bottom 500 and scrollY 300.
        val scrollY = contentView.computeVerticalScrollOffset()
        val pixelDensity = ScreenUtils.getScreenDensity(DynamicRenderingEngineSDK.appContext)
        result["top"] = ((currentMinY + scrollY) / pixelDensity).toFloat()
        result["bottom"] = ((currentMaxY + scrollY) / pixelDensity).toFloat()
        result["scrollY"] = (scrollY / pixelDensity).toFloat()
        return result
    }

    /**
     * Resets translationY on the first attached view carrying the key; the list itself is not
     * scrolled, and a view that is not attached is not affected.
     */
    fun scrollToDisplayItem(key: String) {
        if (engine == null) return
        val contentView = engine!!.getContentView()
        for (i in 0 until contentView.childCount) {
            val child = contentView.getChildAt(i)
            val currentKey = child.getTag(R.id.TANGRAM_ITEM_ID_TAG)
            if (currentKey != null && currentKey == key) {
                child.setTranslationY(0f)
                break
            }
        }
    }

    fun cleanTrackingRecords() {
        // Clears impression records only when an ImpressionInterceptor service is registered with
        // the context.
        val interceptor = vafContext.getService(ImpressionInterceptor::class.java)
        interceptor?.let {
            it.cleanRecords()
        }
    }

    fun onAttach() {
        // The flag is cleared before reloading, so the reload runs at most once per detached
        // change.
        if (mData != null && needReloadDataWhenAttach) {
            needReloadDataWhenAttach = false
            reloadDataInternal()
        }
    }

    fun reloadData() {
    }

    /**
     * Requests number pre-built views of the named type, building the engine first if needed.
     */
    fun presetVV(name: String, number: Int) {
        prepareVV(mapOf(name to number))
    }

    /**
     * Returns the live array rather than a copy, so edits made through it change this model's
     * data.
     */
    fun getCurrentData(): JSONArray? {
        return mData
    }

    fun registerAction(action: String, namespace: String?, callback: JSCallback?) {

    }

    fun isConcurrentDataBinding(): Boolean {
        return isConcurrentDataBinding
    }

    /**
     * Takes effect from the next data call; work already handed to a task keeps the mode it was
     * started with.
     */
    fun setConcurrentDataBinding(isConcurrentDataBinding: Boolean) {
        this.isConcurrentDataBinding = isConcurrentDataBinding
    }

    fun getDisableDrawerPrecalculate(): Boolean {
        return disableDrawerPrecalculate
    }

    fun setDisableDrawerPrecalculate(disableDrawerPrecalculate: Boolean) {
        this.disableDrawerPrecalculate = disableDrawerPrecalculate
    }

    fun isOptInsertByPage(): Boolean {
        return isOptInsertByPage
    }

    fun setOptInsertByPage(optInsertByPage: Boolean) {
        isOptInsertByPage = optInsertByPage
    }

    fun getBatchUpdatePreCalculateToggle(): Boolean {
        return batchUpdatePreCalculateToggle
    }

    fun setBatchUpdatePreCalculateToggle(batchUpdatePreCalculateToggle: Boolean) {
        this.batchUpdatePreCalculateToggle = batchUpdatePreCalculateToggle
    }

    fun getEngine(): TangramEngine? {
        return engine
    }

    /**
     * Setting an engine here makes initTangramEngine return early without building one.
     */
    fun setEngine(engine: TangramEngine?) {
        this.engine = engine
    }

    /**
     * Parses and inserts synchronously; the engine must be non-null.
     */
    private fun insertDataToTangramEngine(index: Int, insertData: JSONArray) {
        engine!!.insertBatchWith(index, engine!!.parseData(insertData))
    }

    private fun updatePreCalculatedVV(old: Any?, new: Any?): Boolean {
        // Returns false when there is no view manager, so callers fall back to clearing and
        // pre-calculating again.
        return vafContext.getViewManager()?.updatePreCalculatedView(old, new) ?: false
    }

    private fun clearPreCalculatedVV(old: Any?) {
        vafContext.getViewManager()?.clearPreCalculatedView(old)
    }

    private fun enableReplaceFooter(): Boolean {
        // The runtime switch is read on every call, so setFooter can change behaviour between
        // calls.
        return DRERuntimeSwitch.isLifeCycleToggleOn("dre_replace_footer_when_set")
    }

    /**
     * Only the view-and-URL overload loads anything, through the default-namespace image loader;
     * all other overloads do nothing.
     */
    private fun initTangramStatic(context: Context?) {
        TangramBuilder.init(
            context,
            object : IInnerImageSetter {

                override fun doLoadImageUrl(view: ImageView, url: String?, width: Int, height: Int) {
                    // nothing more to do at the moment
                }

                override fun doLoadImageUrl(view: ImageView, url: String?) {
                    DREAdapter.getImageLoaderAdapter("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.loadDrawable(
                        url,
                        view,
                        object : DrawableCallback {
                            override fun onDrawableCleared(drawable: Drawable?) {
                                // Clearing the bitmap when the loader drops a drawable only
                                // happens when the feature is on.
                                if (vafContext.isFeatureOn("dre_vv_enable_img_clear")) {
                                    view.setImageBitmap(null)
                                }
                            }

                            override fun onDrawableLoaded(drawable: Drawable?) {
                                // Bitmap drawables are set as their bitmap; any other drawable,
                                // including null, is set directly.
                                if (drawable is BitmapDrawable) {
                                    view.setImageBitmap(drawable.bitmap)
                                } else {
                                    view.setImageDrawable(drawable)
                                }
                            }

                        }
                    )
                }

                override fun doLoadImageUrl(view: ImageView, url: String?, viewportSize: Size) {}

                override fun doLoadImageUrl(view: ImageView, url: String?, width: Int, height: Int, viewportSize: Size) {}

                override fun doLoadImageUrl(listener: ImageLoaderListener, url: String?) {}

                override fun doLoadImageUrl(listener: ImageLoaderListener, url: String?, viewportSize: Size) {}

                override fun release() {}
            },
            ImageView::class.java
        )
    }

    /**
     * Builds the engine once: it configures the builder with the context, scene 3 and a feature
     * toggle delegate, registers the two sticky card types and the footer cell, builds it, and
     * registers the impression service when available plus the CellSupport below. It then binds
     * the engine to the view. Returns at once when an engine already exists.
     */
    fun initTangramEngine() {
        if (engine != null) {
            return
        }
        TraceCompat.beginSection("initTangramEngine")
        mBuilder.setVafContext(vafContext)
        mBuilder.setScene(3)
        mBuilder.setFeatureToggleManager { feature -> vafContext.isFeatureOn(feature) }
        mBuilder.registerCard("container-topsticky", TopStickyCard::class.java)
        mBuilder.registerCard(
            "container-parallaxsticky",
            ParallaxStickyCard::class.java
        )
        mBuilder.registerCell("DRELoadingFooter", DRERecyclerViewFooterLayout::class.java)
        engine = mBuilder.build()

        vafContext.getService(ImpressionService::class.java)?.let {
            engine!!.register(ImpressionService::class.java, it)
        }
        engine!!.register(CellSupport::class.java, object : CellSupport() {
            override fun bindView(cell: BaseCell<*>?, view: View?) {
                // The key comes from the parent card's extras, so every view of one card gets the
                // same tag. A missing parent or extras sets a null tag, which clears any key left
                // by an earlier binding.
                val key = if (cell == null || cell.parent == null || cell.parent.extras == null) null else cell.parent.extras.getString(PARAM_DRE_KEY)
                view?.setTag(R.id.TANGRAM_ITEM_ID_TAG, key)
                (cell?.parent)?.let {
                    // Views of sticky, parallax sticky and top sticky cards are marked as
                    // floating; all other views use the default type.
                    val type = if (it is StickyCard || it is ParallaxStickyCard || it is TopStickyCard) {
                        TANGRAM_ITEM_CELL_TYPE_FLOAT
                    } else {
                        TANGRAM_ITEM_CELL_TYPE_DEFAULT
                    }
                    view?.setTag(R.id.TANGRAM_ITEM_CELL_TYPE_TAG, type)
                }
            }

            override fun onException(message: String?, ex: Exception?) {
                var extMessage = message
                // Long messages are shortened before being wrapped and sent to the default
                // namespace's exception handler.
                if (message != null && message.length > 1000) {
                    extMessage = message.substring(0..1000)
                }
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(DRERuntimeException("exception from tangram: $extMessage", ex))
            }

            // Every cell is accepted, including null.
            override fun isValid(cell: BaseCell<*>?): Boolean {
                return true
            }

            override fun onBindViewException(cell: BaseCell<*>?, view: View?, ex: Exception?) {
                // With debugging on, binding failures are rethrown so they surface at once.
                // Otherwise they are reported with the cell's class and type and the view's class.
                if (DREDebugUtil.enable && ex != null) {
                    throw ex
                }
                val cardTypeOfCell = cell?.let { "[${it.javaClass.simpleName} ${it.stringType}]" } ?: "null"
                val classOfView = view?.let { "[${it.javaClass.simpleName}]" } ?: "null"
                DREConfigManager
                    .getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                    ?.onException(DRERuntimeException("exception when binding $cardTypeOfCell to $classOfView", ex))
            }

        })


        // Binding must come first because the next line asserts that mRecyclerView is non-null.
        tangramView.bindTangramEngine()
        // Without an item animator, inserts, removals and replacements appear without
        // RecyclerView's default animations.
        tangramView.mRecyclerView!!.itemAnimator = null

        TraceCompat.endSection()
    }

}
