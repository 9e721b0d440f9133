/*
 * Hosts an embedded template inside a FrameLayout. createNativeView builds the frame once, then
 * setTemplate fills it with a container fetched by template name, first recycling any container
 * children already there. update parses incoming JSON text and, if no container exists yet, builds
 * the frame and container on the spot. It then passes the parsed object to the container's virtual
 * view. The parsed data stays in mCurrentData, and the container's virtual view is exposed as the
 * virtual node when it is a DREViewBase. Failures go to the default namespace's exception handler;
 * when no handler is registered, they are dropped.
 */
package com.dalveren.leego.render.v2

import android.content.Context
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.TraceCompat
import com.alibaba.fastjson.JSON
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.dre.base.trace.DRETrackRecord
import com.dalveren.leego.js.core.util.DebugUtil
import com.dalveren.leego.render.common.DREOperationView
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.common.VNodeBase
import com.dalveren.leego.render.v2.event.EventActionService
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase

/**
 * 内嵌HM入口
 */
class DRETemplateView(context: VafContext, viewCache: DREViewCache) : DREViewBase(context, viewCache), DREOperationView, IVirtualView {

    /**
     * Frame that holds the current container; it is created only when null, or replaced through
     * setNativeView.
     */
    private var mNative: ViewGroup? = null
    /**
     * Set by setTemplate; while it is null, update tries to build the view before pushing any
     * data.
     */
    private var iContainer: IContainer<*>? = null
    private val virtualViewDelegate: VirtualViewDelegate = VirtualViewDelegate()
    /**
     * Assigned only when the container's virtual view is a DREViewBase; otherwise it keeps its
     * earlier value.
     */
    private var innerDREViewBase: VNodeBase? = null
    /**
     * Last object parsed by update, kept even when it could not be handed to a container.
     */
    var mCurrentData: Any? = null

    init {
        // Binds the context to the delegate during construction, before any view exists.
        bindVafContext(context, this)
    }

    override fun getCurrentData(): Any? = mCurrentData

    override fun createNativeView(context: Context) {
        if (mNative == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new DREFlexLayoutImpl")
            }
            mNative = FrameLayout(context)
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection()
            }
        }
        // Runs even when the frame already existed, so every call rebuilds the container from the
        // template name.
        setTemplate(templateViewTemplateName)
    }

    override fun destroy() {
        super.destroy()
        destroyVirtualView()
    }

    override fun setTemplate(template: String?) {
        if (template == null) return
        try {
            val containerService = context.containerService
            // 回收旧容器
            for (i in 0 until (mNative?.childCount ?: 0)) {
                val child = mNative?.getChildAt(i)
                // Only container children go back to the service; all other children are simply
                // removed below.
                if (child is IContainer<*>) {
                    containerService.recycle(child)
                }
            }
            // Removal comes after the recycle loop; clearing first would leave no children to
            // recycle.
            mNative?.removeAllViews()
            val container = context.containerService.getContainer(template, true)
            if (container != null) {
                TraceCompat.beginSection("VirtualView.addView")
                // The container fills the frame.
                mNative?.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                TraceCompat.endSection()
            }
            // A null container makes iContainer null, and the next line's NullPointerException is
            // caught below, so no data can be set until a later setTemplate succeeds.
            iContainer = container as IContainer<*>?
            val view = iContainer?.virtualView ?: throw NullPointerException("null cannot be cast to non-null type com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase")
            if (view is DREViewBase) {
                innerDREViewBase = view
            }
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        }
    }

    override fun updateDataByKey(dreKey: String?, data: String?) {

    }

    override fun update(data: String?) {
        try {
            DRETrackRecord.start(mContext.getCurActivity(), "DRETemplateView.JSON.parse", "dataLen ${data?.length}")
            // Parsing runs before the container check, so mCurrentData is updated even when the
            // method returns early.
            mCurrentData = JSON.parseObject(data)
            DRETrackRecord.end(mContext.getCurActivity(), "DRETemplateView.JSON.parse")
            if (iContainer == null) {
                val mDRETemplateViewContext = mContext.forViewConstruction()
                // Builds the frame and calls setTemplate with templateViewTemplateName, which may
                // still leave iContainer null.
                createNativeView(mDRETemplateViewContext)
                if (iContainer == null) {
                    if (DebugUtil.isDebuggable()) {
                        // This exception is thrown inside the try, so the catch at the end of
                        // update reports it as well.
                        throw Exception("iContainer is null, parent template should updateData first")
                    } else {
                        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(Exception("iContainer is null, parent template should updateData first"))
                    }
                    // Leaves the parsed data stored but not displayed.
                    return
                }
            }
            iContainer?.getVirtualView()?.setVData(mCurrentData)
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        }
    }

    override fun batchUpdateData(data: String?) {

    }

    /**
     * 注册业务方的事件
     */
    override fun registerActionDelegate(eventType: String?, protocol: String?, actionContent: String?, callback: IVVCallback?) {
        // If the context has no EventActionService, the registration is skipped.
        val handler = context.getService(EventActionService::class.java)
        handler?.registerActionDelegate(eventType, protocol, actionContent, callback)
    }

    override fun getNativeView(): View? = mNative

    override fun setNativeView(nativeView: View?) {
        mNative = nativeView as ViewGroup
    }

    override fun getVirtualNode(): VNodeBase? = innerDREViewBase

    override fun getView(): View? = mNative

    override fun resetVafContext(vafContext: VafContext) {}

    override fun bindVafContext(vafContext: VafContext, vNode: DREViewBase) {
        virtualViewDelegate.bindVafContext(vafContext, vNode)
    }

    override fun destroyVirtualView() {
        virtualViewDelegate.destroyVirtualView()
    }
}
