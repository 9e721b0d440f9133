/*
 * Lays out a horizontal row of feature entrance buttons next to a product-count view in a bottom
 * bar, using a preview feature list or a live feature list. Construction, a change of preview mode
 * and a change of product visibility each register this view as a global layout listener, guarded
 * by listenerAttached so it is added only once. The next layout pass removes the listener and
 * calls layoutEntrances, which then sees measured widths. layoutEntrances builds or reuses one
 * EntranceView per shown feature, chains them left to right with constraints, reports each
 * feature's exposure once, and in preview mode limits the notify checkbox to the space left over.
 * Entrance clicks are tracked and passed to the bottom-view listener, and the product view calls
 * onProductClick.
 */
package com.dalveren.live.livestreaming.anchor.bottomview.entrance

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dalveren.live.livestreaming.anchor.bottomview.BottomFeatureTracker
import com.dalveren.live.livestreaming.anchor.bottomview.BottomFeatureType
import com.dalveren.live.livestreaming.anchor.bottomview.BottomViewListener
import com.dalveren.live.livestreaming.databinding.LiveBottomAdaptiveBarBinding
import com.dalveren.live.livestreaming.ktx.setClickListener
import com.dalveren.live.livestreaming.audience.DensityUtils
import com.dalveren.live.livestreaming.log.LiveLogger
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.dfpluginshopee7.R

class AdaptiveBarView constructor(context: Context, set: AttributeSet?, i: Int) :
    ConstraintLayout(context, set, i),
    ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    var mViewBinding: LiveBottomAdaptiveBarBinding

    private val previewPageList = arrayListOf(
        BottomFeatureType.COIN,
        BottomFeatureType.BEAUTIFY,
        BottomFeatureType.CAMERA
    )
    private val livePageList = arrayListOf(
        BottomFeatureType.COMMENT,
        BottomFeatureType.VOUCHER,
        BottomFeatureType.AUCTION,
        BottomFeatureType.POLLING,
        BottomFeatureType.ALL
    )

    /**
     * Evaluated on every access, so flipping mIsPreview changes which list layoutEntrances,
     * setEntryShown and refreshFeatureBadges use.
     */
    private val curPageList get() = if (mIsPreview) previewPageList else livePageList

    /**
     * Features whose exposure was already tracked; nothing is removed, so trackExpose fires at
     * most once per feature for this view.
     */
    private val reportedFeatures = HashSet<BottomFeatureType>()
    /**
     * Cache of created entrance views by feature, reused on later rebuilds so their generated ids
     * and settings stay the same.
     */
    private val entranceViews = HashMap<BottomFeatureType, EntranceView>()

    /**
     * True while this view is registered as a global layout listener and has not fired yet, which
     * prevents duplicate registrations.
     */
    private var listenerAttached = false

    /**
     * Set in init from the screen width: text mode shows the small icon with a label, otherwise
     * the larger icon alone.
     */
    var mIsTextMode = true

    var mIBottomView: BottomViewListener? = null

    var mIsPreview: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                LiveLogger.log("BottomFeature onPreviewTypeChange requestLayout")
                mViewBinding.featureEntranceList.layoutParams?.let {
                    if (it is LayoutParams) {
                        // Live mode pins the list to the parent's right edge so it spans the width
                        // that layoutEntrances divides evenly; preview leaves it unpinned.
                        it.rightToRight = if (field) {
                            LayoutParams.UNSET
                        } else {
                            LayoutParams.PARENT_ID
                        }
                        mViewBinding.featureEntranceList.layoutParams = it
                    }
                }
                // Defers layoutEntrances until the next layout pass, when the list's measured
                // width reflects the new constraints.
                viewTreeObserver.apply {
                    if (isAlive && !listenerAttached) {
                        listenerAttached = true
                        viewTreeObserver.addOnGlobalLayoutListener(this@AdaptiveBarView)
                    }
                }
                requestLayout()
            }
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.live_streaming_layout_live_bottom_adaptive_bar, this)

        mViewBinding = LiveBottomAdaptiveBarBinding.bind(this)

        mViewBinding.tvProductNum.paint.isFakeBoldText = true

        val screenWidth = screenWidth
        // Screens of 720px or wider get text mode and the larger product background; narrower ones
        // get icon-only mode and the small background.
        if (screenWidth >= 720) {
            mIsTextMode = true
            mViewBinding.tvProductNum.background =
                ResourceUtils.getDrawable(R.drawable.live_streaming_ic_product_pos)
        } else {
            mIsTextMode = false
            mViewBinding.tvProductNum.background =
                ResourceUtils.getDrawable(R.drawable.live_streaming_ic_product_pos_small)
        }
        mViewBinding.tvProductNum.setClickListener(this)

        viewTreeObserver.apply {
            if (isAlive && !listenerAttached) {
                listenerAttached = true
                viewTreeObserver.addOnGlobalLayoutListener(this@AdaptiveBarView)
            }
        }
    }

    private val screenWidth: Int
        get() {
            val activity = ContextUtils.getActivity(context)
            val wm = activity?.windowManager
            // Defaults to 720 when no activity or window manager is available, which selects text
            // mode.
            val size = Point(720, 1080)
            wm?.defaultDisplay?.getSize(size)
            return size.x
        }

    fun layoutEntrances() {
        // Despite its name this is the list's measured width in pixels, which is zero before the
        // first measure pass.
        val maxCount = mViewBinding.featureEntranceList.measuredWidth
        val pageList = curPageList
        // Preview keeps a fixed 56dp per entrance; live mode overwrites this with an even share of
        // the width.
        var width: Int = DensityUtils.dpToPx(56.0f).toInt()
        // One slot fewer while the product view is visible.
        val entranceMaxCount = if (mViewBinding.tvProductNum.isVisible) 5 else 6
        if (!mIsPreview) {
            // 参与均分的item的个数，最多6个
            var n = pageList.fold(0) { acc, type ->
                if (type.isShown) acc + 1 else acc
            }
            if (n > entranceMaxCount) {
                n = entranceMaxCount
            }
            // For example, 1000px with 4 shown features gives 250px each; with 8 shown and the
            // product visible n is capped at 5, giving 200px. The guard avoids dividing by zero.
            if (n > 0) {
                width = maxCount / n
            }
        }
        mViewBinding.featureEntranceList.removeAllViews()
        var index = 0
        var prevViewId = 0
        pageList.forEach {
            if (!it.isShown) {
                return@forEach
            }
            // index counts only shown features, starting at 1; features past the cap are neither
            // created, tracked nor added.
            index++
            if (index > entranceMaxCount) {
                return@forEach
            }
            val entranceView = if (entranceViews.containsKey(it)) {
                entranceViews.getValue(it)
            } else {
                // New views take the icon, padding and label for the current mode; since they are
                // cached, a later mode change would not restyle them.
                EntranceView(context, null, 0).apply {
                    type = it
                    if (mIsTextMode) {
                        (binding.icon as ImageView).setImageDrawable(ResourceUtils.getDrawable(it.entranceSmallIconId))
                        val padding = DensityUtils.dpToPx(5.0f).toInt()
                        (binding.icon as ImageView).setPadding(
                            padding,
                            padding,
                            padding,
                            padding
                        )
                        binding.name.setText(ResourceUtils.getString(it.nameId))
                        binding.name.visibility = View.VISIBLE
                    } else {
                        (binding.icon as ImageView).setImageDrawable(ResourceUtils.getDrawable(it.entranceIconId))
                        val padding = DensityUtils.dpToPx(3.0f).toInt()
                        (binding.icon as ImageView).setPadding(
                            padding,
                            padding,
                            padding,
                            padding
                        )
                        binding.name.visibility = View.GONE
                    }

                    tag = it.mCode
                    id = ViewCompat.generateViewId()
                    BottomFeatureTracker.refreshBadge(binding.badget, it)
                    entranceViews[it] = this
                }
            }
            // Badges are refreshed on every rebuild, including for cached views.
            entranceView.type?.let { feature ->
                BottomFeatureTracker.refreshBadge(entranceView.binding.badget, feature)
            }
            // Layout
            val layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
            // The first entrance anchors to the parent's left edge and each later one to the
            // previous view's right, forming a chain.
            if (index > 1) {
                layoutParams.leftToLeft = LayoutParams.UNSET
                layoutParams.leftToRight = prevViewId
            } else {
                layoutParams.leftToRight = LayoutParams.UNSET
                layoutParams.leftToLeft = LayoutParams.PARENT_ID
            }
            prevViewId = entranceView.id

            // bind
            entranceView.setClickListener(this)
            entranceView.visibility = View.VISIBLE

            // tracker
            if (!reportedFeatures.contains(it)) {
                reportedFeatures.add(it)
                BottomFeatureTracker.trackExpose(
                    context,
                    it, index, "entrance", mIsPreview
                )
            }
            (entranceView.parent as? ViewGroup)?.removeView(entranceView)
            mViewBinding.featureEntranceList.addView(entranceView, layoutParams)
        }
        // Example: right 1080, left 0, 3 children at 168px each and a 36px margin gives 1080 - 504
        // - 36 = 540px for the notify checkbox.
        if (mIsPreview) {
            val noticeMaxWidth = mViewBinding.featureEntranceList.childCount.let { size ->
                mViewBinding.featureEntranceList.left + size * DensityUtils.dpToPx(56.0f).toInt()
            }.let {
                val marginEnd = ResourceUtils.getDimenPixelSize(R.dimen.live_streaming_live_bottom_notify_padding)
                right - it - marginEnd
            }
            if (mViewBinding.cbNotifyFollower.maxWidth != noticeMaxWidth) {
                mViewBinding.cbNotifyFollower.maxWidth = noticeMaxWidth
            }
        }
    }

    /**
     * The isShown flag is stored on the feature object, not in this view; the row is rebuilt only
     * when that feature belongs to the current list.
     */
    fun setEntryShown(target: BottomFeatureType, toShow: Boolean) {
        val prev = target.isShown
        if (prev != toShow) {
            target.isShown = toShow
            if (curPageList.contains(target)) {
                layoutEntrances()
            }
        }
    }

    override fun onClick(clickView: View) {
        if (mIBottomView != null) {
            // The tag holds the feature code; the position reported is the 1-based child index, or
            // 0 if the view is no longer in the list.
            if (clickView is EntranceView && clickView.tag != null) {
                var position = mViewBinding.featureEntranceList.indexOfChild(clickView)
                BottomFeatureType.findByCode(clickView.tag.toString())?.let { feature ->
                    BottomFeatureTracker.trackClick(
                        context,
                        feature,
                        if (position == -1) 0 else position + 1,
                        "entrance",
                        mIsPreview
                    )
                    BottomFeatureTracker.dispatchClick(mIBottomView!!, feature)
                }
                // Returning here keeps an entrance click from also being checked as a product
                // click.
                return
            }
            if (clickView.id == R.id.tv_product_num) {
                mIBottomView?.onProductClick()
            }
        }
    }

    /**
     * Removes itself and clears the flag before laying out, so a later change can register again
     * for one more pass.
     */
    override fun onGlobalLayout() {
        viewTreeObserver.apply {
            if (isAlive) {
                listenerAttached = false
                viewTreeObserver.removeOnGlobalLayoutListener(this@AdaptiveBarView)
                layoutEntrances()
            }
        }
    }

    fun setProductVisible(show: Int) {
        // show is a View visibility constant; a change triggers a deferred rebuild because the
        // entrance cap depends on it.
        if (mViewBinding.tvProductNum.visibility != show) {
            mViewBinding.tvProductNum.visibility = show
            viewTreeObserver.apply {
                if (isAlive && !listenerAttached) {
                    listenerAttached = true
                    viewTreeObserver.addOnGlobalLayoutListener(this@AdaptiveBarView)
                }
            }
            requestLayout()
        }
    }

    fun refreshFeatureBadges() {
        LiveLogger.log("BottomFeature refreshFeatureBadge")
        val curPage = curPageList
        for (child in mViewBinding.featureEntranceList.children) {
            (child as? EntranceView)?.let { view ->
                view.tag?.toString()?.let { code ->
                    BottomFeatureType.findByCode(code, curPage.toTypedArray())?.let findType@{ feature ->
                        if (!feature.isShown || (feature.badgeCount < 0 && view.badgeView.visibility != View.VISIBLE)) {
                            return@findType
                        }
                        view.type?.let { BottomFeatureTracker.refreshBadge(view.binding.badget, it) }
                    }
                }
            }
        }
    }

    fun getProductBadge(): TextView {
        return mViewBinding.productBadget
    }

    fun getProductView(): TextView {
        return mViewBinding.tvProductNum
    }
}
