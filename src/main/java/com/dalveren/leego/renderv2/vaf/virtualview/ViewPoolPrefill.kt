/*
 * Queues up ready-made view objects and layout nodes on a background image thread, so later
 * rendering can take them instead of building them. prefillViewPool is the entry point. It marks
 * the creator as prefilled and posts one task. That task registers template views, native views
 * and Yoga nodes, each through prefillObjectsInPool. The companion flags read runtime toggles once
 * and limit pool support to the search result page.
 */
package com.dalveren.leego.renderv2.vaf.virtualview

import android.content.Context
import android.os.Trace
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.dre.base.trace.DRETrackRecord
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREYogaNode
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImageImp
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXTagListImpl
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.GXSliderImplNew
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeTextImp

class ViewPoolPrefill(val viewCreator: AsyncViewCreator<Any>) {

  private fun prefillNativeViews(context: Context) {
    prefillObjectsInPool(DRENativeTextImp::class.java, 10) { DRENativeTextImp(context) }
    prefillObjectsInPool(DRENativeImageImp::class.java, 10) { DRENativeImageImp(context) }
    prefillObjectsInPool(DREFlexLayoutImpl::class.java, 50) { DREFlexLayoutImpl(context) }
    prefillObjectsInPool(GXTagListImpl::class.java, 8) { GXTagListImpl(context) }
    prefillObjectsInPool(GXItemContainer::class.java, 8) { GXItemContainer(context) }
    prefillObjectsInPool(GXSliderImplNew::class.java, 6) { GXSliderImplNew(context) }
  }

  /**
   * Any Throwable from create becomes a null result, so a failed construction never escapes the
   * creator task. Begin and end trace sections sit under the same DETAIL_TRACE check so they stay
   * paired.
   */
  private fun prefillObjectsInPool(key: Any, count: Int, create: () -> Any?) {
    viewCreator.setupCreateTask(key, count, AsyncViewCreator.Creator {
      try {
        if (ViewBase.DETAIL_TRACE) {
          Trace.beginSection("Prefill View: $key")
        }
        create()
      } catch (e: Throwable) {
        null
      } finally {
        if (ViewBase.DETAIL_TRACE) {
          Trace.endSection()
        }
      }
    })
  }

  /**
   * 目前只预热基础节点
   */
  private fun prefillYogaNode() {
    prefillObjectsInPool(DREYogaNode::class.java, 300) {
      DREYogaNode()
    }
  }

  private fun prefillTemplateViewTree(context: VafContext, templateViewTreeRecorder: TemplateViewTreeRecorder?) {
    // Needs the template-tree toggle, a recorder and a view factory; if any is missing, no
    // template views are queued.
    if (!enablePrefillTemplateTree) return
    if (templateViewTreeRecorder == null) return
    val viewFactory = context.viewManager.viewFactory ?: return
    templateViewTreeRecorder.getPrefillTemplates(context).forEach {
      val viewType = it.first
      val viewCount = it.second
      // In one-shot mode each template registers a count of 1 and then passes its full count to
      // prepareViewOneShot. For example, a recorded pair (type, 5) gives a task of 1 and a
      // one-shot request of 5.
      prefillObjectsInPool(viewType, if (prefillTemplatesOneShot) 1 else viewCount) {
        val trackTag = "prefillTemplateView-$viewType"
        DRETrackRecord.start(context.activityContext, trackTag)
        val view = viewFactory.performNewView(viewType, null)
        DRETrackRecord.end(context.activityContext, trackTag)
        view
      }
      if (prefillTemplatesOneShot) {
        viewCreator.prepareViewOneShot(viewType, viewCount)
      }
    }
  }

  fun prefillViewPool(vafContext: VafContext, templateViewTreeRecorder: TemplateViewTreeRecorder?) {
    if (viewCreator.isPreloadEnabled) {
      // hasPrefill is set before the post. A second call on the same creator returns here even
      // while the first task is still pending.
      if (viewCreator.hasPrefill) return
      viewCreator.hasPrefill = true
      val activityContext = vafContext.activityContext
      // Template views are queued first, then native views with a construction context, then Yoga
      // nodes.
      ThreadUtils.Image.post {
        DRETrackRecord.start(activityContext, "prefillViewPool")
        prefillTemplateViewTree(vafContext, templateViewTreeRecorder)
        prefillNativeViews(vafContext.forViewConstruction())
        prefillYogaNode()
        DRETrackRecord.end(activityContext, "prefillViewPool")
      }
    }
  }

  companion object {
    const val TAG = "ViewPoolPrefill"

    /**
     * A toggle lookup that throws or returns null counts as off.
     */
    val enablePrefill = runCatching {
      DRERuntimeSwitch.isLifeCycleToggleOn("dre_prefill_view_pool")
    }.getOrNull() ?: false

    val enablePrefillTemplateTree = runCatching {
      DRERuntimeSwitch.isLifeCycleToggleOn("dre_prefill_template_view_tree")
    }.getOrNull() ?: false

    val prefillTemplatesOneShot = runCatching {
      DRERuntimeSwitch.isLifeCycleToggleOn("dre_prefill_template_view_tree_one_shot")
    }.getOrNull() ?: false

    private fun isSRP(context: VafContext) = context.drePageKey == "SEARCH_RESULT"

    @JvmStatic
    fun supportPrefillPool(vafContext: VafContext): Boolean {
      // Either toggle alone is enough, but only when the page key is "SEARCH_RESULT".
      return (enablePrefill || enablePrefillTemplateTree) && isSRP(vafContext)
    }

    @JvmStatic
    fun supportSharePoolInPage(vafContext: VafContext): Boolean {
      return supportPrefillPool(vafContext)
    }
  }
}
