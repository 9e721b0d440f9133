/*
 * Queues view creation tasks so that view pools are filled ahead of rendering. Filling runs once
 * per AsyncViewCreator, on the VNodeProcessing thread. prefillViewPool starts the work, and the
 * other steps follow in order. Recorded template view trees go first, then the engine's native
 * views, then yoga nodes. Every step registers a keyed factory with setupCreateTask on the shared
 * viewCreator. The runtime switches are read once, when the companion loads, and fall back to
 * false if reading them throws.
 */
package com.dalveren.leego.renderv3.vaf.virtualview

import android.content.Context
import android.os.Trace
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.dre.base.trace.DRETrackRecord
import com.dalveren.leego.renderv3.vaf.framework.VVPageContext
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import com.dalveren.leego.renderv3.vaf.virtualview.layout.DREYogaNode
import com.dalveren.leego.renderv3.vaf.virtualview.view.image.DRENativeImageImp
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.DREFlexLayoutImpl
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXTagListImpl
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.slider.GXSliderImplNew
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.DRENativeTextImp

class ViewPoolPrefill(val viewCreator: AsyncViewCreator<Any>) {

    companion object {
        const val TAG = "ViewPoolPrefill"

        // SRP 预取View 开关
        val enablePrefill =
            runCatching { DRERuntimeSwitch.isLifeCycleToggleOn("dre_prefill_view_pool") }.getOrNull() ?: false

        // SRP 预取模板 View 树开关
        val enablePrefillTemplateTree =
            runCatching { DRERuntimeSwitch.isLifeCycleToggleOn("dre_prefill_template_view_tree") }.getOrNull() ?: false

        /**
         * When this switch is on, template prefill makes one instance per type up front and passes
         * the full recorded count to prepareViewOneShot.
         */
        val prefillTemplatesOneShot =
            runCatching { DRERuntimeSwitch.isLifeCycleToggleOn("dre_prefill_template_view_tree_one_shot") }.getOrNull() ?: false

        private fun isSRP(context: VVPageContext): Boolean {
            return context.pageKey == "SEARCH_RESULT"
        }

        @JvmStatic
        fun supportPrefillPool(context: VVPageContext): Boolean {
            // Prefill applies only on the search result page, and only when at least one of the
            // two prefill switches is on.
            return (enablePrefill || enablePrefillTemplateTree) && isSRP(context)
        }

        @JvmStatic
        fun supportSharePoolInPage(context: VVPageContext): Boolean {
            // Sharing the pool within a page follows exactly the same condition as prefilling it.
            return supportPrefillPool(context)
        }
    }

    //引擎内native组件预取
    private fun prefillNativeViews(appContext: Context) {
        prefillObjectsInPool(DRENativeTextImp::class.java, 10) { DRENativeTextImp(appContext) }
        prefillObjectsInPool(DRENativeImageImp::class.java, 10) { DRENativeImageImp(appContext) }
        prefillObjectsInPool(DREFlexLayoutImpl::class.java, 50) { DREFlexLayoutImpl(appContext) }
        prefillObjectsInPool(GXTagListImpl::class.java, 8) { GXTagListImpl(appContext) }
        prefillObjectsInPool(GXItemContainer::class.java, 8) { GXItemContainer(appContext) }
        prefillObjectsInPool(GXSliderImplNew::class.java, 6) { GXSliderImplNew(appContext) }
    }

    /**
     * The key selects the pool, either a class or a template type. A throwing factory yields null
     * instead of an exception, and endSection sits in finally so trace sections stay balanced.
     */
    private fun prefillObjectsInPool(key: Any, count: Int, action: () -> Any) {
        // 创建失败时返回 null
        viewCreator.setupCreateTask(key, count) {
            try {
                if (DREViewBase.DETAIL_TRACE) {
                    Trace.beginSection("Prefill View: $key")
                }
                action()
            } catch (ex: Throwable) {
                null
            } finally {
                if (DREViewBase.DETAIL_TRACE) {
                    Trace.endSection()
                }
            }
        }
    }

    private fun prefillTemplateViewTree(context: VVPageContext, recorder: TemplateViewTreeRecorder?) {
        // Template trees are skipped when their switch is off, when there is no recorder, or when
        // the page has no view factory.
        if (!enablePrefillTemplateTree || recorder == null) {
            return
        }
        val factory = context.viewManager.viewFactory ?: return
        val vafContext = VafContext(context.bundleContext, context)
        recorder.getPrefillTemplates(vafContext).forEach {
            val type = it.first
            val count = it.second.toInt()
            // One shot 模式下只预取 1 个，其余交给 prepareViewOneShot
            prefillObjectsInPool(type, if (prefillTemplatesOneShot) 1 else count) {
                val trackKey = "prefillTemplateView-$type"
                DRETrackRecord.start(context.curActivity, trackKey)
                val view = factory.performNewView(type, vafContext)
                DRETrackRecord.end(context.curActivity, trackKey)
                // A null view throws here, and prefillObjectsInPool's catch turns that into null.
                view!!
            }

            // For example, a template recorded with count 5 gets a prefill task of count 1 and
            // then prepareViewOneShot(type, 5).
            if (prefillTemplatesOneShot) {
                viewCreator.prepareViewOneShot(type, count)
            }
        }
    }

    fun prefillViewPool(context: VVPageContext, recorder: TemplateViewTreeRecorder?) {
        // The flag lives on the creator and is set before posting. A second call, even before the
        // task has run, returns without queuing again.
        if (viewCreator.hasPrefill)
            return

        viewCreator.hasPrefill = true

        // The activity is read once, so start and end of the track use the same value.
        val activity = context.curActivity
        ThreadUtils.VNodeProcessing.post {
            val trackKey = "prefillViewPool"
            DRETrackRecord.start(activity, trackKey)

            prefillTemplateViewTree(context, recorder)
            // Native views are prefilled only when the bundle has an application context.
            context.bundleContext.appContext?.let { prefillNativeViews(it) }
            prefillYogaNode()

            DRETrackRecord.end(activity, trackKey)
        }
    }

    private fun prefillYogaNode() {
        prefillObjectsInPool(DREYogaNode::class.java, 300) { DREYogaNode() }
    }
}
