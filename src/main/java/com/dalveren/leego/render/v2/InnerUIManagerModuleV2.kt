/*
 * Routes script-side UI manager requests to native views registered under a root tag. Root views
 * live in a concurrent map keyed by the tag as a Long. Each view-targeting request resolves its
 * target through getView, and for method calls also through getViewBase. Most of that work is
 * posted to the UI thread, with breadcrumb logs and start/end trace records around it. Errors
 * either reject the caller's promise or go to the default-namespace exception handler. A root must
 * be added with addRootView before any request for that tag can find a view.
 */
package com.dalveren.leego.render.v2

import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.tracker.LCPPerfTrackerUtils
import com.dalveren.leego.dre.base.trace.DRETrackRecord
import com.dalveren.leego.instantmodule.spec.DREUIManagerSpec
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREMap
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.js.core.engine.jsc.JSCCallback
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext
import com.dalveren.leego.js.core.util.DebugUtil
import com.dalveren.leego.js.core.util.HMGsonUtil
import com.dalveren.leego.render.common.DREOperationView
import com.dalveren.leego.renderv2.vaf.virtualview.PartialUpdateDataMerger
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawer
import com.dalveren.leego.uimanager.VVCallBackWrapper
import com.dalveren.leego.utils.ThreadUtils
import java.util.concurrent.ConcurrentHashMap

class InnerUIManagerModuleV2(context: InstantModuleContext) : DREUIManagerSpec(context) {

    /**
     * Script-side tags arrive as Double and are truncated with toLong, so 3.0 and 3.9 both address
     * key 3. The map is written by addRootView/removeRootView outside the UI thread blocks and
     * read inside them.
     */
    private val rootViews = ConcurrentHashMap<Long, DREOperationView>()

    override fun addRootView(rootTag: Long, rootView: DREOperationView) {
        DebugUtil.isDebuggable()
        // Adding an already-used tag replaces the earlier view without notice.
        rootViews[rootTag] = rootView
    }

    override fun removeRootView(rootTag: Long) {
        DebugUtil.isDebuggable()
        // UI-thread blocks already queued for this tag will then resolve to null views.
        rootViews.remove(rootTag)
    }

    /**
     * Only a DRERecyclerView can be queried. A null view also fails the type check, so a missing
     * ref is rejected with the same "not a DRERecyclerView" message.
     */
    override fun getProperty(rootTag: Double, ref: String, property: String?, promise: DREPromise) {
        DebugUtil.isDebuggable()
        ThreadUtils.runOnUiThread {
            try {
                val view = getView(rootTag, ref)
                if (view is DRERecyclerView) {
                    ViewPropertyHelper.getProperty(view, property, promise)
                } else {
                    promise.reject(Exception("$ref is not a DRERecyclerView"))
                }
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    /**
     * Unlike getProperty, a target that is not a DRERecyclerView is skipped silently. With no
     * promise to reject, exceptions can only be reported to the default exception handler.
     */
    override fun setProperty(rootTag: Double, ref: String, property: String?, value: String?) {
        DebugUtil.isDebuggable()
        ThreadUtils.runOnUiThread {
            try {
                val view = getView(rootTag, ref)
                if (view is DRERecyclerView) {
                    ViewPropertyHelper.setProperty(view, property, value)
                }
            } catch (e: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            }
        }
    }

    /**
     * A DRERecyclerView goes straight to ViewInvokerHelper. Any other target is re-resolved as a
     * DREViewBase and dispatched by its kind. Every failure path rejects the promise.
     */
    override fun call(rootTag: Double, ref: String, methodName: String, args: DREArray, promise: DREPromise) {
        if (DebugUtil.isDebuggable()) {
            HMGsonUtil.toJson(args)
        }
        ThreadUtils.runOnUiThread {
            val startHint = "DREUIManager call start rootTag:$rootTag, ref:$ref ,methodName: $methodName"
            try {
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(startHint, null)
                val view = getView(rootTag, ref)
                DRETrackRecord.start(coreContext?.getContext(), "$methodName.$ref")
                when (view) {
                    is DRERecyclerView -> {
                        ViewInvokerHelper.invoke(view, methodName, args, promise)
                    }

                    else -> {
                        // Reached also when getView returned null, because a node that is not a
                        // DREOperationView can still be found here as a DREViewBase.
                        val viewBase = getViewBase(rootTag, ref)
                        if (viewBase != null) {
                            if (viewBase is GXDrawer) {
                                GXDrawerInvokerHelper.INSTANCE.invoke(viewBase, methodName, args, promise)
                            }
                            // Inside this branch view is never a DRERecyclerView, so only a
                            // DRETemplateView reaches PageInvokerHelper.
                            if (view is DRETemplateView || view is DRERecyclerView) {
                                PageInvokerHelper.invoke(viewBase, methodName, args, promise)
                            }
                            // Cases traced: a GXDrawer under a non-template view gets only the
                            // drawer invoker. A non-drawer under a template view gets only the
                            // page invoker. A GXDrawer under a template view gets both, sharing
                            // one promise. Neither gets a rejection.
                            if (viewBase !is GXDrawer && view !is DRETemplateView) {
                                promise.reject(Exception("$ref does not support $methodName"))
                            }
                        } else {
                            promise.reject(Exception("$ref is not found"))
                        }
                    }
                }
                // Skipped when an exception is thrown, while the end breadcrumb in finally is
                // always logged.
                DRETrackRecord.end(coreContext?.getContext(), "$methodName.$ref")
            } catch (e: Exception) {
                promise.reject(e)
            } finally {
                val endHint = "DREUIManager call end rootTag:$rootTag, ref:$ref ,methodName: $methodName"
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(endHint, null)
            }
        }
    }

    /**
     * Replaces the view's whole data with the given string. A missing view makes update a no-op
     * via the safe call, and null data is passed through unchanged.
     */
    override fun updateData(rootTag: Double, ref: String, data: String?) {
        DebugUtil.isDebuggable()
        ThreadUtils.runOnUiThread {
            val startHint = "DREUIManager updateData start rootTag:$rootTag, ref:$ref ,data length: ${data?.length}"
            try {
                // Paired with trackUpdateEnd in finally, so the end mark is recorded even if
                // update throws.
                LCPPerfTrackerUtils.trackUpdateStart(rootTag, ref)
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(startHint, null)
                val view = getView(rootTag, ref)
                DRETrackRecord.start(coreContext?.getContext(), "update.$ref", "dataLen ${data?.length}")
                view?.update(data)
                DRETrackRecord.end(coreContext?.getContext(), "update.$ref")
            } catch (e: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            } finally {
                LCPPerfTrackerUtils.trackUpdateEnd(rootTag, ref)
                val endHint = "DREUIManager updateData end rootTag:$rootTag, ref:$ref "
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(endHint, null)
            }
        }
    }

    /**
     * Same flow as updateData, keyed to a single entry, but without the perf start/end tracking.
     */
    override fun updateDataByKey(rootTag: Double, ref: String, key: String, data: String?) {
        DebugUtil.isDebuggable()
        ThreadUtils.runOnUiThread {
            val startHint = "DREUIManager updateDataByKey start rootTag:$rootTag, ref:$ref ,data length: ${data?.length}"
            try {
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(startHint, null)
                val view = getView(rootTag, ref)
                DRETrackRecord.start(coreContext?.getContext(), "updateDataByKey.$ref", "dataLen ${data?.length}")
                view?.updateDataByKey(key, data)
                DRETrackRecord.end(coreContext?.getContext(), "updateDataByKey.$ref")
            } catch (e: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            } finally {
                val endHint = "DREUIManager updateDataByKey end rootTag:$rootTag, ref:$ref "
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(endHint, null)
            }
        }
    }

    /**
     * Any null argument drops the request before it is posted, so nothing is logged or tracked for
     * it.
     */
    override fun updateDataByPath(rootTag: Double, ref: String?, path: String?, action: String?, data: String?) {
        if (ref == null) return
        if (path == null) return
        if (action == null) return
        if (data == null) return
        DebugUtil.isDebuggable()
        ThreadUtils.runOnUiThread {
            val startHint = "DREUIManager updateDataByPath start rootTag:$rootTag, ref:$ref ,data length: ${data.length}"
            try {
                LCPPerfTrackerUtils.trackUpdateStart(rootTag, ref)
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(startHint, null)
                val view = getView(rootTag, ref)
                // Null when the ref is not found. The merger then receives null as the base data.
                val currentData = view?.currentData
                // Applies the partial change at the given path to the view's current data
                val newData = PartialUpdateDataMerger().merge(currentData, path, action, data)

                // Example: a path the merger cannot apply yields null. The view is then left
                // untouched.
                if (newData == null) {
                    DebugUtil.isDebuggable()
                    // Exits only the posted lambda, so the finally block below still records
                    // trackUpdateEnd and the end breadcrumb.
                    return@runOnUiThread
                }
                DRETrackRecord.start(coreContext?.getContext(), "updateDataByPath.$ref", "path: $path action: $action dataLen: ${newData.length}")
                // The merged full data string goes through the same update call that updateData
                // uses.
                view?.update(newData)
                DRETrackRecord.end(coreContext?.getContext(), "updateDataByPath.$ref")
            } catch (e: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            } finally {
                LCPPerfTrackerUtils.trackUpdateEnd(rootTag, ref)
                val endHint = "DREUIManager updateDataByPath end rootTag:$rootTag, ref:$ref "
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(endHint, null)
            }
        }
    }

    /**
     * Hands the template string to the resolved view; a missing view is skipped via the safe call.
     */
    override fun setRootTemplate(rootTag: Double, ref: String, template: String?) {
        DebugUtil.isDebuggable()
        ThreadUtils.runOnUiThread {
            val startHint = "DREUIManager setRootTemplate start rootTag:$rootTag, ref:$ref ,template: $template"
            try {
                DRETrackRecord.start(coreContext?.getContext(), "setRootTemplate", "$template")
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(startHint, null)
                val view = getView(rootTag, ref)
                view?.setTemplate(template)
                DRETrackRecord.end(coreContext?.getContext(), "setRootTemplate")
                // Reported only when setTemplate returns normally, whereas the breadcrumbs bracket
                // every attempt.
                LCPPerfTrackerUtils.trackSetRootTemplateFinish()
            } catch (e: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            } finally {
                val endHint = "DREUIManager setRootTemplate end rootTag:$rootTag, ref:$ref ,template: $template"
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(endHint, null)
            }
        }
    }

    override fun useSaveData(rootTag: Double, data: String?) {
        DebugUtil.isDebuggable()
    }

    override fun saveData(rootTag: Double, order: String, data: String?) {
        DebugUtil.isDebuggable()
    }

    override fun registerComponent(rootTag: Double, ref: String, data: DREMap) {
    }

    /**
     * Runs on the calling thread rather than being posted. An unknown root tag makes the call a
     * no-op. The JS callback is wrapped so the view receives a VVCallBackWrapper. Any Throwable,
     * not only Exception, is caught and printed.
     */
    override fun registerAction(rootTag: Double, ref: String, actionType: String, actionTarget: String, callback: JSCCallback) {
        try {
            rootViews[rootTag.toLong()]?.registerActionDelegate(ref, actionType, actionTarget, VVCallBackWrapper(callback))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // "root" resolves to the root view itself; any other ref is looked up in its virtual node tree
    fun getView(rootTag: Double, ref: String): DREOperationView? {
        // Null when no root is registered for the truncated tag, which makes both branches return
        // null.
        val rootView = rootViews[rootTag.toLong()]
        return if ("root" == ref) {
            rootView
        } else {
            val view = rootView?.virtualNode?.findNodeByRef(ref)
            // Nodes that are not DREOperationView come back as null, which sends call to its
            // getViewBase fallback.
            return if (view is DREOperationView) view else null
        }
    }

    /**
     * Resolves the target the same way as getView, but accepts any DREViewBase node. For "root"
     * the root view itself is cast, giving null if it is not a DREViewBase.
     */
    fun getViewBase(rootTag: Double, ref: String): DREViewBase? {
        val rootView = rootViews[rootTag.toLong()]
        return if ("root" == ref) {
            rootView as? DREViewBase
        } else {
            rootView?.virtualNode?.findNodeByRef(ref) as? DREViewBase
        }
    }
}
