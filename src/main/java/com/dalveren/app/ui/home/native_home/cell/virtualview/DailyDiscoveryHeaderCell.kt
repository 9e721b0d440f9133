/*
 * Drives a tab-strip header for the daily discovery lists. On each bind it collapses the view to
 * zero size when DailyDiscoveryDataManager has nothing pending, is not fetching and has not
 * failed; otherwise it restores the cached height. It also re-registers a tab-tap processor and a
 * pager-flip processor with the VafContext event manager. Both processors turn an event into a
 * position and call tabClicked, which reads the tab data, scrolls the slider Scroller to that
 * position, centres the item and rewrites selection flags through updateTabColor. A tap also emits
 * event 7 so the pager follows the tab.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryDataManager
import com.dalveren.app.ui.home.native_home.engine.HomeEngineManager
import com.dalveren.impression.ImpressionManager
import com.dalveren.leego.core.service.ServiceManager
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.sz.szthreadkit.util.TrackingUtils
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class DailyDiscoveryHeaderCell : VirtualViewCell {

    /**
     * Both processors stay null until bindEvents creates them. unbindEvents resets them to null,
     * so each registration is unregistered at most once.
     */
    private var onItemClick: IEventProcessor? = null
    private var onPageFlipEventListener: IEventProcessor? = null
    /**
     * Held weakly; the processors read it through get() and do nothing once unBindView has cleared
     * it.
     */
    private var containerWR: WeakReference<View>? = null

    companion object {
        const val SLIDER_NAME = "DDTabSlider"
        const val TAG = "DailyDiscHeaderCell"
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    /**
     * The height from before the first collapse; -1 means nothing is cached. A height is restored
     * only when this value is positive.
     */
    private var prevHeight = -1
    override fun postBindView(cell: BaseCell<*>, view: View) {
        containerWR = WeakReference(view)
        // Old processors are removed before new ones are created, so repeated binds never leave
        // two pairs registered.
        unbindAll(cell.serviceManager)
        bindEvents(cell.serviceManager)
        Logger.log("DailyDiscHeaderCell postBindView")
        Logger.log("DailyDiscHeaderCell postBindView - isFetching ${DailyDiscoveryDataManager.isFetching}")
        // The cell is hidden only when all three conditions hold; any pending item, running fetch
        // or failure keeps it visible.
        if(DailyDiscoveryDataManager.pendingCount ==0 && !DailyDiscoveryDataManager.isFetching && !DailyDiscoveryDataManager.hasFailed){
            val container = view.layoutParams
            view.visibility = View.GONE
            // After a collapse the params are 0x0, so a later collapse reads height 0. For
            // example, a first collapse caches 300, and the next one keeps 300 instead of
            // overwriting it with 0.
            if(prevHeight <= 0)
                prevHeight = container.height
            // The size is zeroed as well as the visibility. Plain ViewGroup.LayoutParams replace
            // whatever subclass the parent had set.
            view.layoutParams = ViewGroup.LayoutParams(0,0)
            view.invalidate()
            Logger.log("DailyDiscHeaderCell postBindView - hide component cacheHeight = $prevHeight")
        }else{
            if(prevHeight > 0) {
                Logger.log("DailyDiscHeaderCell postBindView -  set the height back $prevHeight")
                view.visibility = View.VISIBLE
                // Width -1 is MATCH_PARENT; the cached height comes back.
                view.layoutParams = ViewGroup.LayoutParams(-1, prevHeight)
                view.invalidate()
            }
        }
        // Paired with the removal in unBindView, so the view is listed only while bound.
        HomeEngineManager.engineWrapper?.engine?.getService(ImpressionManager::class.java)?.blockingViews?.add(view)
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        containerWR?.clear()
        unbindAll(cell.serviceManager)
        HomeEngineManager.engineWrapper?.engine?.getService(ImpressionManager::class.java)?.blockingViews?.remove(view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    private fun bindEvents(serviceManager: ServiceManager?) {
        createClickEvent()
        createPageFlipEvent()
        // The ids 0 and 3 must match the ones passed to unregister in unbindEvents.
        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(0, onItemClick)
        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(3, onPageFlipEventListener)
    }

    private fun unbindAll(serviceManager: ServiceManager?) {
        unbindEvents(serviceManager)
    }

    private fun unbindEvents(serviceManager: ServiceManager?) {

        //  取消注册事件监听
        if (onItemClick != null) {
            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(0, onItemClick)
            onItemClick = null
        }

        //  取消注册事件监听
        if (onPageFlipEventListener != null) {
            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(3, onPageFlipEventListener)
            onPageFlipEventListener = null
        }
    }

    private fun createClickEvent() {
        onItemClick = IEventProcessor { data ->
            Logger.log("DailyDiscHeaderCell this is a short click event ${data.mVB.name}")
            // Only views named ddtabItem are acted on, but the processor returns true for every
            // event.
            if (data.mVB.name == "ddtabItem") {

                // Reads data.position from the component JSON. For example,
                // {"data":{"position":2}} gives 2, while missing keys, non-JSON data or an
                // exception give 0.
                val posClicked = try {
                    data.mVB.viewCache.componentData.let {
                        it as? JSONObject
                    }?.optJSONObject("data")?.optInt("position", 0) ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                Logger.log("DailyDiscHeaderCell click event on tab $posClicked")
                // Called without the flip flag, so updateTabColor sends no click tracking for
                // taps.
                containerWR?.get()?.let { tabClicked(it, posClicked) }
                val eventData =
                    EventData(data.mContext, data.mVB).also {
                    it.paramMap["pageName"] = "DDListsPager"
                        it.paramMap["pos"] = posClicked
                }
                // The pager is addressed through pageName DDListsPager and the tab index in pos.
                data.mContext.eventManager.emitEvent(7, eventData)
            }
            return@IEventProcessor true
        }
    }

    private fun createPageFlipEvent() {
        onPageFlipEventListener = IEventProcessor { data ->
            val log = "DailyDiscHeaderCell this is a page flip event ${data.mVB.name}"
            Logger.log(log)
            if (data.mVB.name == "DDListsPager") {
                val dataCur = (data.mVB as Page).curPos
                val dataPre = (data.mVB as Page).prePos
                val logDD = "DailyDiscHeaderCell flip page event - dd pager flipped posToFetch:$dataCur  prePos:$dataPre"
                Logger.log(logDD)
                // The flag is true only when the page actually changed. For example, prePos 1 and
                // curPos 2 gives true and lets updateTabColor send click tracking; equal positions
                // send none.
                containerWR?.get()?.let { tabClicked(it, dataCur, dataPre != dataCur) }
            }
            return@IEventProcessor true
        }
    }


    /**
     * Returns null when the named view is missing, is not a Scroller, or the lookup throws.
     */
    internal fun getTabScroller(container: IContainer): Scroller? {
        return try {
            container.virtualView.findViewBaseByName(DailyDiscoveryHeaderCell.SLIDER_NAME) as? Scroller
        } catch (e: Exception) {
            return null
        }
    }




    // Horizontal offset between the item's current position and the centre of the recycler view
    internal fun calculateDistanceToSnap(recyclerView: RecyclerView, view: View?): Int {
        // Example: recycler width 1080 with an item 200 wide at left 100 gives (1080-200)/2-100 =
        // 340. Scrolling by -340 moves the item to left 440, so its centre lands at 540. A null
        // view throws and yields 0.
        return try {
            (recyclerView.measuredWidth - view!!.measuredWidth) / 2 - view.left
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }


    /**
     * The first post jumps to the tab and refreshes the flags. The delayed post centres it once
     * layout has produced a view holder; if none exists yet, no centring happens.
     */
    private fun tabClicked(mContainer: View, position: Int, isFlippedClick: Boolean = false) {
        DailyDiscoveryDataManager.getTabData { data ->
            val day = data.optJSONObject(position)
            val scroller = getTabScroller(mContainer as IContainer)
            scroller?.containerNative?.scrollerImp?.post {
                try{
                    scroller.containerNative.scrollerImp.scrollToPosition(position)
                    updateTabColor(day,scroller,isFlippedClick)
                }catch (e:Exception){}
            }
            // 50 ms gives scrollToPosition time to lay out the item;
            // findViewHolderForAdapterPosition returns null for items that are not laid out.
            scroller?.containerNative?.scrollerImp?.postDelayed({
                try{
                    scroller.containerNative.scrollerImp.findViewHolderForAdapterPosition(position)?.itemView?.let {
                        val distanceToItemCenter = calculateDistanceToSnap(scroller.containerNative.scrollerImp, it)
                        scroller.containerNative.scrollerImp.smoothScrollBy(-distanceToItemCenter,0)
                    }
                }catch (e:Exception){
                }
            },50)
        }
    }

    /**
     * The beans are the same objects held in scroller.jsonData, because getJSONObject does not
     * copy. The put calls therefore change the existing data, which setData then receives again as
     * a new array.
     */
    internal fun updateTabColor(day: JSONObject, scroller: Scroller, isFling: Boolean = false) {
        val array = JSONArray()
        (scroller.jsonData as? JSONArray)?.let {
            for (index in 0 until it.length()) {
                val bean = it.getJSONObject(index)
                // optLong returns 0 for a missing tab_id, so a day and a bean that both lack it
                // count as a match.
                val tabMatched = day.optLong("tab_id") == bean.optJSONObject("data")?.optLong("tab_id")
                if (tabMatched) {
                    bean.put("isSelected", true)
                    if (isFling) {
                        bean.optJSONObject("ubt")?.optJSONObject("click")?.let {
                            TrackingUtils.trackClick(it.toString())
                        }
                    }
                } else if (day.optInt("vType", -1) == bean.optJSONObject("data")?.optInt("vType", -1) && bean.optJSONObject("data")?.optInt("vType", -1) == 0) {
                    bean.put("isSelected", true)
                    if (isFling) {
                        bean.optJSONObject("ubt")?.optJSONObject("click")?.let {
                            TrackingUtils.trackClick(it.toString())
                        }
                    }
                } else if (bean.optBoolean("isSelected")) {
                    bean.put("isSelected", false)
                }
                // This flag is set on every bean, selected or not.
                bean.put("_flag_invalidate_", true)
                array.put(index, bean)
            }
            scroller.setData(array)
            scroller.containerNative.scrollerImp.scrollBy(0, 0)
        }
    }

}
