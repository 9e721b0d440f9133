/*
 * Hosts a list of view holders inside an ObservableScrollView and links the view to a virtual node
 * (mNode) that drives measure and layout when it is the root. Touch moves are sorted by their
 * angle from the ACTION_DOWN point. Vertical moves go to the first child. Horizontal moves reach
 * the scroll view only when the node's template allows dragging. The page context's
 * drawerHandlingTouch flag is set during a horizontal drag past the slop, and cleared on every
 * non-move event, on detach and on destroy.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewDebug

import androidx.core.view.children

import com.dalveren.impression.dre.ImpressionTarget
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXViewHolder
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ObservableScrollView

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.sqrt

class GXDrawerImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ObservableScrollView(context, attrs), IContainer<DREViewBase> {

    /**
     * Must be set through setVirtualView before the first measure or layout, because onMeasure and
     * onLayout dereference it with !!.
     */
    var mNode: DREViewBase? = null

    /**
     * Threshold in degrees, compared against the rounded angles computed in onTouchEvent.
     */
    private val SLIDE_ANGLE = 45f // 门槛

    private var downX = 0f // 按下的x坐标
    private var downY = 0f // 按下的y坐标
    /**
     * Keeps its value across events. A vertical move sets it to false and a draggable horizontal
     * move sets it to true; a non-draggable horizontal move leaves it unchanged.
     */
    private var mIsSlideHorizontally = true // 此次事件是不是横滑

    var viewHolderList: MutableList<GXViewHolder> = mutableListOf()
    var adapter: GXDrawerAdapter? = null

    /**
     * viewHolderList index matches child order only while children are changed solely through
     * addItem and clearItems.
     */
    fun addItem(viewHolder: GXViewHolder) {
        viewHolderList.add(viewHolder)
        addView(viewHolder.itemView)
    }

    fun clearItems() {
        viewHolderList.clear()
        removeAllViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mNode?.context?.pageContext?.drawerHandlingTouch = false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only a root node drives layout. The isNativeLayouting flag is set just for the duration
        // of comLayout.
        if (mNode!!.isRoot) {
            mNode!!.isNativeLayouting = true
            mNode!!.comLayout(l, t, r, b)
            mNode!!.isNativeLayouting = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mNode!!.isRoot) {
            mNode!!.isNativeMeasuring = true
            mNode!!.comMeasure(widthMeasureSpec, heightMeasureSpec)
            mNode!!.isNativeMeasuring = false
            setMeasuredDimension(
                mNode!!.comMeasuredWidth,
                mNode!!.comMeasuredHeight
            )
        }
        // super.onMeasure measures the children and overwrites the measured size, so the root
        // node's size is applied again below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mNode!!.isRoot) {
            setMeasuredDimension(
                mNode!!.comMeasuredWidth,
                mNode!!.comMeasuredHeight
            )
        }
    }

    override fun getVirtualView(): DREViewBase? = mNode

    override fun setVirtualView(view: DREViewBase) {
        mNode = view
        ClickHelper(this)
    }

    override fun getType(): Int = -1

    override fun getHolderView(): View = this

    override fun attachViews() {}

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Records the gesture origin and also forwards DOWN to the first child, so that child
            // sees the start of any vertical move it later receives.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                super.onTouchEvent(ev)
                children.firstOrNull()?.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                var ev2 = ev
                val pageContext = getVirtualView()?.context?.pageContext
                // While the page marks the drawer untouchable, a copy turned into ACTION_UP is
                // dispatched instead, ending the gesture for the child or scroll view. The copy is
                // recycled further down.
                if (pageContext?.drawerTouchable == false) {
                    ev2 = MotionEvent.obtain(ev)
                    ev2.action = MotionEvent.ACTION_UP
                }
                // 滑动的距离
                val moveX: Float = ev.x
                val moveY: Float = ev.y
                val absMoveX = abs(moveX - downX)
                val absMoveY = abs(moveY - downY)
                // If the finger is back at the origin, distance is 0. Both asin arguments become
                // NaN, Math.round gives 0, and no direction branch runs.
                val distance = sqrt((absMoveX * absMoveX + absMoveY * absMoveY).toDouble())

                // 斜率大于45度就后面的容器滑动
                val sin = Math.round((asin(absMoveY / distance) / Math.PI * 180).toFloat())
                val cos = Math.round((asin(absMoveX / distance) / Math.PI * 180).toFloat())
                val isVerticalMove: Boolean = sin > SLIDE_ANGLE // 竖直滑动
                val isHorizontalMove: Boolean = cos > SLIDE_ANGLE // 水平滑动
                val isVerticalTopMove = isVerticalMove && moveY < downY // 向上滑动
                val isVerticalBottomMove = isVerticalMove && moveY > downY // 向下滑动
                val isHorizontalLeftMove = isHorizontalMove && moveX < downX // 向左滑动
                val isHorizontalRightMove = isHorizontalMove && moveX > downX // 向右滑动
                if (isVerticalTopMove) {
                    // 上滑，自身不处理
                    mIsSlideHorizontally = false
                    // Vertical moves are never passed to super, so the scroll view itself does not
                    // scroll vertically.
                    children.firstOrNull()?.dispatchTouchEvent(ev2)
                } else if (isVerticalBottomMove) {
                    // 下滑，自身不处理
                    children.firstOrNull()?.dispatchTouchEvent(ev2)
                    mIsSlideHorizontally = false
                } else if (isHorizontalLeftMove) {
                    // 左滑，后续判断是否可拖动
                    if (mNode?.templateNodeInfo?.drawerDraggable == true) {
                        mIsSlideHorizontally = true
                        super.onTouchEvent(ev2)
                    }
                } else if (isHorizontalRightMove) {
                    // 右滑，后续判断是否可拖动
                    if (mNode?.templateNodeInfo?.drawerDraggable == true) {
                        mIsSlideHorizontally = true
                        super.onTouchEvent(ev2)
                    }
                }
                // Fires on a real UP and also on a MOVE that was converted because the drawer is
                // untouchable.
                if (ev2.action == MotionEvent.ACTION_UP) {
                    val listener = scrollListener
                    listener?.onFingerUp()
                }
                if (ev2 !== ev) {
                    ev2.recycle()
                }
                // Only a real MOVE sets the flag, and only while the latest classified direction
                // was horizontal and the finger is more than VafContext.SLOP from the origin.
                if (ev.action == MotionEvent.ACTION_MOVE && mIsSlideHorizontally && distance > VafContext.SLOP) {
                    mNode?.context?.pageContext?.drawerHandlingTouch = true
                }
            }
        }
        // DOWN, UP, CANCEL and any other non-move action clear the flag.
        if (ev.action != MotionEvent.ACTION_MOVE) {
            mNode?.context?.pageContext?.drawerHandlingTouch = false
        }
        return false
    }

    override fun destroy() {
        mNode?.context?.pageContext?.drawerHandlingTouch = false
    }

    private var ignoreScroll = false

    /**
     * ignoreScroll turns scrollTo into a no-op while focus moves to a child, so focusing does not
     * scroll the view.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        ignoreScroll = true
        super.requestChildFocus(child, focused)
        ignoreScroll = false
    }

    override fun requestLayout() {
        super.requestLayout()
        mNode?.let {
            // Marks the node as needing a native layout each time this view requests layout.
            it.setNeedLayoutNative()
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        if (ignoreScroll) {
            // don't scroll
        } else {
            super.scrollTo(x, y)
        }
    }

    override fun checkAndRebindImpression(impressionManager: ImpressionTarget) = false

    @ViewDebug.ExportedProperty(category = "DRE")
    fun getNodePath(): String? {
        return mNode?.nodePath
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    fun getNotFlattenedReason(): String? {
        return mNode?.notFlattenedReason
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    fun getLayoutInfo(): String? {
        return mNode?.layoutInfo
    }

    fun getViewHolder(position: Int): GXViewHolder {
        // Throws IndexOutOfBoundsException for a position outside viewHolderList.
        return viewHolderList[position]
    }

    public fun getAllViewHolders() : List<GXViewHolder> {
        // Returns a snapshot, so later addItem or clearItems calls do not change it.
        return ArrayList(viewHolderList)
    }
}
