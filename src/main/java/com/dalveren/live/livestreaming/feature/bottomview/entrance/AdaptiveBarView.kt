/*
 * Lays out feature entrance buttons in rows, taking items from a preview list or a live list
 * depending on mIsPreview. Changes that affect layout register a one-shot global layout listener
 * and request layout. onGlobalLayout then removes the listener and calls rebuildItems, which
 * reshuffles preview items, splits shown items into rows and places cached views in per-row
 * ConstraintLayouts chained start to end. The layoutListenerAttached flag keeps the listener from
 * being added twice while it is pending. Clicks on item views are tracked and forwarded to
 * mIBottomView, and each item's impression is reported once per mode.
 */
package com.dalveren.live.livestreaming.feature.bottomview.entrance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils
import com.dalveren.live.livestreaming.anchor.view.ClickControlCheckBox
import com.dalveren.live.livestreaming.audience.perf.PerfHelper
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem
import com.dalveren.live.livestreaming.feature.bottomview.BottomTracking
import com.dalveren.live.livestreaming.feature.bottomview.IBottomView
import com.dalveren.live.livestreaming.ktx.dp
import com.dalveren.live.livestreaming.log.LiveLog
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.ScreenUtil
import com.dalveren.tw.dfpluginshopee7.R

/**
 * Serves as its own global layout listener and as the click listener that rebuildItems hands to
 * ClickUtils for each placed view.
 */
class AdaptiveBarView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * Read on every access, so flipping mIsPreview switches the list used by rebuildItems,
     * refreshBadges and refreshTargetItemInfo without copying anything.
     */
    val curPageList: ArrayList<BottomFeatureItem>
        get() = if (mIsPreview) mainPageList else livePageList

    /**
     * Starting preview order; rebuildItems may clear and refill it, adding MORE when too many
     * shown items exist to fit.
     */
    val mainPageList: ArrayList<BottomFeatureItem> = arrayListOf(
        BottomFeatureItem.COIN,
        BottomFeatureItem.CAMERA,
        BottomFeatureItem.GREEN_SCREEN,
        BottomFeatureItem.BEAUTIFY,
        BottomFeatureItem.MAGIC,
    )

    /**
     * Starts empty and only gets the items after the sixth shown one when rebuildItems reshuffles
     * the preview lists.
     */
    val previewMoreList: ArrayList<BottomFeatureItem> = arrayListOf()

    /**
     * Live order; rebuildItems places at most six shown entries from it, counting the item bag
     * when the product view is visible.
     */
    val livePageList: ArrayList<BottomFeatureItem> = arrayListOf(
        BottomFeatureItem.COMMENT,
        BottomFeatureItem.VOUCHER,
        BottomFeatureItem.AUCTION,
        BottomFeatureItem.POLLING,
        BottomFeatureItem.ALL,
    )

    /**
     * Items whose preview impression was already reported, so each is reported once for the life
     * of this view.
     */
    private val impressedIconItems = hashSetOf<BottomFeatureItem>()

    /**
     * Same guard as impressedIconItems, but for live mode.
     */
    private val impressedTextItems = hashSetOf<BottomFeatureItem>()

    /**
     * Gates both the preview reshuffle and every impression report; items placed while it is false
     * are reported on the first rebuild after it turns true.
     */
    var mCanReportIconImpression = false

    // feature item to item view
    private val entranceViewMap = hashMapOf<BottomFeatureItem, EntranceItemView>()

    /**
     * One item bag view shared by all rebuilds; it is created on first use, which reading
     * productView or productBadge also triggers.
     */
    private val itemBagView by lazy { ItemBagView(context, null, 0) }

    /**
     * Holds one ConstraintLayout per row; assigned in the constructor before any method reads it.
     */
    private lateinit var mItemContainer: LinearLayout

    var mIBottomView: IBottomView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates the bar layout into this view; the item_container looked up below must exist in
        // it.
        LayoutInflater.from(context)
            .inflate(R.layout.live_streaming_layout_live_bottom_adaptive_bar_new, this, true)

        setMinHeight(dp(68f).toInt())
        setPadding(0, dp(8f).toInt(), 0, 0)
        val cbFollow = findViewById<ClickControlCheckBox>(R.id.cb_notify_follower)
        mItemContainer = findViewById(R.id.item_container)

        // Both this callback and the direct check below try to register the layout listener;
        // whichever runs first sets the flag, so the other does nothing while the listener is
        // still pending.
        PerfHelper.attach(context) {
            if (viewTreeObserver.isAlive && !layoutListenerAttached) {
                layoutListenerAttached = true
                viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }
        if (viewTreeObserver.isAlive && !layoutListenerAttached) {
            layoutListenerAttached = true
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * Does nothing when mIBottomView is unset; entrance views report their stored index and item
     * to tracking, while the item bag calls onProductClick instead.
     */
    override fun onClick(clickView: View) {
        mIBottomView?.let { action ->
            if (clickView is EntranceItemView) {
                val position = clickView.itemIndex
                val item = clickView.mItem
                item?.let {
                    BottomTracking.trackClick(context, item, position, -1, "entrance", mIsPreview)
                    BottomTracking.trackEvent(mIBottomView!!, item)
                }
            } else if (clickView is ItemBagView) {
                // 道具袋
                action.onProductClick()
            }
        }
    }

    /**
     * Unregisters itself and clears the flag before rebuilding, so a later mode or product change
     * can register again.
     */
    override fun onGlobalLayout() {
        if (viewTreeObserver.isAlive) {
            layoutListenerAttached = false
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            rebuildItems()
        }
    }

    /**
     * Only a real visibility change triggers a rebuild, because the item bag takes a row slot and
     * counts toward the live width split.
     */
    fun setProductVisible(visible: Int) {
        if (productView.visibility != visible) {
            productView.visibility = visible
            if (viewTreeObserver.isAlive && !layoutListenerAttached) {
                layoutListenerAttached = true
                viewTreeObserver.addOnGlobalLayoutListener(this)
            }
            requestLayout()
        }
    }

    /**
     * Looks one level inside each row container for a child tagged with the item's code;
     * rebuildItems tags every placed view this way, so items not currently placed give null.
     */
    fun findItemView(target: BottomFeatureItem): View? {
        return mItemContainer.children.filterIsInstance<ViewGroup>().flatMap { it.children }
            .firstOrNull { it.tag == target.mCode }
    }

    /**
     * 刷新角标信息
     */
    fun refreshBadges() {
        LiveLog.log("BottomFeature refreshFeatureBadge")
        // Only EntranceItemView children whose tag maps, through curPageList, to a shown item are
        // refreshed.
        val rows = mItemContainer.children.filterIsInstance<ViewGroup>()
        for (container in rows) {
            for (rowView in container.children) {
                if (rowView is EntranceItemView) {
                    if (null != rowView.getTag()) {
                        val code = rowView.getTag().toString()
                        val item = BottomFeatureItem.fromCode(code, curPageList.toTypedArray())
                        if (null != item && item.isShown) {
                            rowView.refreshBadge()
                            // showBadgeIfNeeded is called for a non-negative count, or when the
                            // badge is already visible; a negative count with a hidden badge skips
                            // it.
                            if (item.badgeCount >= 0 || rowView.badgeView.visibility == VISIBLE) {
                                rowView.showBadgeIfNeeded()
                            }
                            rowView.refreshState()
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新指定 item 信息
     */
    fun refreshTargetItemInfo(targetItem: BottomFeatureItem) {
        LiveLog.log("BottomFeature refreshTargetEntranceItemInfo")
        val rows = mItemContainer.children.filterIsInstance<ViewGroup>()
        for (container in rows) {
            for (rowView in container.children) {
                if (rowView is EntranceItemView) {
                    if (null != rowView.getTag()) {
                        val code = rowView.getTag().toString()
                        val item = BottomFeatureItem.fromCode(code, curPageList.toTypedArray())
                        // Matches by code rather than identity and refreshes only the badge, not
                        // the shown state.
                        if (null != item && TextUtils.equals(
                                targetItem.mCode,
                                item.mCode
                            ) && item.isShown
                        ) {
                            rowView.refreshBadge()
                        }
                    }
                }
            }
        }
    }

    fun rebuildItems() {
        // The reshuffle runs only in preview once impressions are allowed; any Throwable thrown
        // inside it is caught and the rebuild still goes on.
        if (mIsPreview && mCanReportIconImpression) {
            try {
                // Reshuffles only when fewer than seven main-page items are shown.
                if (mainPageList.count { it.isShown } < 7) {
                    // 主页显示数量小于7个时，重新分配主页和 [更多菜单] 的 item
                    val moreList = arrayListOf<BottomFeatureItem>()
                    // Merges both preview lists in order and drops ITEM_BAG and MORE, so MORE can
                    // be added back only where needed.
                    moreList.addAll(mainPageList)
                    moreList.addAll(previewMoreList)
                    moreList.remove(BottomFeatureItem.ITEM_BAG)
                    moreList.remove(BottomFeatureItem.MORE)
                    var count = 0
                    var index = 0
                    // index ends at the position of the sixth shown item, with hidden items
                    // counted in the position. Example: shown, hidden, then five shown gives index
                    // 6, so seven entries stay on the main page.
                    for ((idx, i) in moreList.withIndex()) {
                        if (i.isShown && ++count == 6) {
                            index = idx
                        }
                    }
                    previewMoreList.clear()
                    mainPageList.clear()
                    // With seven or fewer shown items all stay on the main page; otherwise entries
                    // up to the sixth shown one stay, MORE is appended, and the rest move to
                    // previewMoreList.
                    if (count <= 7) {
                        mainPageList.addAll(moreList)
                    } else {
                        mainPageList.addAll(moreList.subList(0, index + 1))
                        // [更多菜单]
                        mainPageList.add(BottomFeatureItem.MORE)
                        previewMoreList.addAll(moreList.subList(index + 1, moreList.size))
                    }
                }
            } catch (e: Throwable) {
            }
        }

        val startMargin = dp(56f)
        val margin = mItemContainer.measuredWidth
        // Clears every row and hides the container while rebuilding; it is shown again once a row
        // is added.
        mItemContainer.removeAllViews()
        mItemContainer.visibility = GONE

        // Slot count for the live width split, capped at six. Example: five shown live items plus
        // a visible product gives 6, so each item gets a sixth of the screen width.
        val size = curPageList.count { it.isShown } + if (productView.visibility == VISIBLE) 1 else 0
        val padding = if (size > 6) 6 else size

        // Preview adds 16dp padding on each side, so its usable width is the screen width minus
        // 32dp.
        val containerWidth = if (mIsPreview) {
            mItemContainer.setPadding(dp(16f).toInt(), 0, dp(16f).toInt(), 0)
            ScreenUtil.getScreenWidth(
                context,
                0
            ) - dp(32f).toInt()
        } else {
            mItemContainer.setPadding(0, 0, 0, 0)
            ScreenUtil.getScreenWidth(context, 0)
        }

        // Preview items always take a quarter of that width, four per row; live items share the
        // full width among the counted slots.
        val width: Int = if (mIsPreview) {
            (containerWidth / 4f).toInt()
        } else {
            (containerWidth * 1.0f / padding).toInt()
        }

        val rows = arrayListOf<ArrayList<BottomFeatureItem>>()
        var innerList = arrayListOf<BottomFeatureItem>()
        // Preview rows hold four items each, with as many rows as needed; live mode builds one row
        // and stops at six items, item bag included.
        val firstRowCapacity = 4
        val spaceDp = 3
        // The item bag goes first, so in preview it uses one of the four first-row slots.
        if (productView.visibility == VISIBLE) {
            innerList.add(BottomFeatureItem.ITEM_BAG)
        }//道具袋永远在最前面

        loop@for (it in curPageList) {
            if (!it.isShown) {
                continue
            }
            innerList.add(it)
            if (mIsPreview) {
                if (innerList.size == firstRowCapacity) {
                    rows.add(innerList)
                    innerList = arrayListOf()
                }
            } else {
                if (innerList.size == 6) {
                    rows.add(innerList)
                    innerList = arrayListOf()
                    break@loop
                }
            }
        }
        // Keeps the last, partly filled row.
        if (innerList.size > 0) {
            rows.add(innerList)
        }

        // Each row gets its own ConstraintLayout with clipping off, so children may draw past
        // their bounds; rows after the first get a 3dp top margin.
        rows.forEachIndexed { rowIndex, row ->
            val container = ConstraintLayout(context)
            container.clipChildren = false
            container.clipToPadding = false
            mItemContainer.addView(
                container,
                LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.topMargin = if (rowIndex > 0) dp(spaceDp.toFloat()).toInt() else 0
                }
            )
            val rowSize = row.size
            container.removeAllViews()

            // Starts at row number times four and rises once per placed view, item bag included;
            // the value plus one is the position given to bindItem and impression tracking.
            var itemIndex = rowIndex * firstRowCapacity
            var count = 0
            var beforeId = 0
            row.forEach {
                if (!it.isShown) {
                    return@forEach
                }
                count++
                if (count > rowSize) {
                    return@forEach//超过容量，换下一行
                }
                val selected: EntranceBaseItem
                val itemView: View = if (it == BottomFeatureItem.ITEM_BAG) {
                    val view: ItemBagView = itemBagView
                    view.run {
                        // In live mode without text mode the bag shows only the small icon;
                        // otherwise it uses the larger icon with a 6dp or 4dp bottom margin, text
                        // size 11 or 9, and a name visible only in preview.
                        if (!mIsTextMode && !mIsPreview) {
                            mViewBinding.icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_product_pos_small))
                            mViewBinding.name.visibility = GONE
                        } else {
                            mViewBinding.name.setTextSize(if (mIsPreview) 11f else 9f)
                            mViewBinding.name.text = ResourceUtils.getString(it.nameId)
                            mViewBinding.name.visibility = if (mIsPreview) VISIBLE else GONE
                            if (mIsPreview) {
                                mViewBinding.name.height = dp(28f + 2).toInt()
                            }
                            mViewBinding.icon.updateLayoutParams<MarginLayoutParams> {
                                bottomMargin = if (mIsPreview) dp(6f).toInt() else dp(4f).toInt()
                            }
                            mViewBinding.icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_product_pos))
                        }

                        selected = view
                        view.tag = it.mCode
                    }
                    view
                } else {
                    // Entrance views are cached per item and rebound with the current mode and
                    // position on each rebuild; a new view gets a generated id so the next item
                    // can chain to it.
                    if (entranceViewMap.containsKey(it)) {
                        selected = entranceViewMap.getValue(it)
                        selected.bindItem(mIsTextMode, it, mIsPreview, itemIndex + 1)
                        selected
                    } else {
                        val v = EntranceItemView(context, null, 0)
                        selected = v
                        v.tag = it.mCode
                        v.id = ViewCompat.generateViewId()
                        v.bindItem(mIsTextMode, it, mIsPreview, itemIndex + 1)
                        entranceViewMap[it] = v
                        v
                    }
                }
                selected.showBadgeIfNeeded()
                selected.refreshState()

                val childWidth = width

                val lp = LayoutParams(
                    childWidth,
                    LayoutParams.WRAP_CONTENT
                )
                // The first item starts at the parent and each later one starts at the previous
                // view's end, giving a horizontal chain of fixed-width items.
                if (count > 1) {
                    lp.startToStart = LayoutParams.UNSET
                    lp.startToEnd = beforeId
                } else {
                    lp.startToEnd = LayoutParams.UNSET
                    lp.startToStart = LayoutParams.PARENT_ID
                }
                // The item bag stretches to the row height between the parent's top and bottom.
                if (it == BottomFeatureItem.ITEM_BAG) {
                    lp.topToTop = LayoutParams.PARENT_ID
                    lp.bottomToBottom = LayoutParams.PARENT_ID
                    lp.height = LayoutParams.MATCH_CONSTRAINT
                }
                beforeId = itemView.id
                ClickUtils.setOnClickListener(itemView, this@AdaptiveBarView)
                itemView.visibility = VISIBLE
                if (mIsPreview) {
                    // Separate sets per mode mean an item shown in both modes is reported once in
                    // each.
                    if (mCanReportIconImpression && it !in impressedIconItems) {
                        impressedIconItems.add(it)
                        BottomTracking.trackImpression(context, it, itemIndex + 1, "entrance", true)
                    }
                } else {
                    if (mCanReportIconImpression && it !in impressedTextItems) {
                        impressedTextItems.add(it)
                        BottomTracking.trackImpression(context, it, itemIndex + 1, "entrance", false)
                    }
                }
                itemIndex++

                (itemView.parent as? ViewGroup)?.removeView(itemView)
                container.addView(itemView, lp)
            }
            mItemContainer.visibility = VISIBLE
        }
    }

    /**
     * The shown flag lives on the item itself; a rebuild runs at once only when the item is in the
     * current list, otherwise the change appears at the next rebuild.
     */
    fun setItemShown(target: BottomFeatureItem, shown: Boolean) {
        if (target.isShown != shown) {
            target.isShown = shown
            if (curPageList.contains(target)) {
                rebuildItems()
            }
        }
    }

    /**
     * A real change schedules a rebuild on the next layout pass instead of rebuilding at once;
     * assigning the same value does nothing.
     */
    var mIsPreview: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                LiveLog.log("BottomFeature onPreviewTypeChange requestLayout")
                if (viewTreeObserver.isAlive && !layoutListenerAttached) {
                    layoutListenerAttached = true
                    viewTreeObserver.addOnGlobalLayoutListener(this)
                }
                requestLayout()
            }
        }

    /**
     * Read only inside rebuildItems, so a change takes effect at the next rebuild.
     */
    var mIsTextMode: Boolean = true

    /**
     * True while the one-shot layout listener is registered; set before adding it and cleared in
     * onGlobalLayout.
     */
    private var layoutListenerAttached: Boolean = false

    /**
     * Its visibility decides whether the item bag takes a slot in rebuildItems.
     */
    val productView: TextView
        get() = itemBagView.productView

    val productBadge: TextView
        get() = itemBagView.badgeView

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
