/*
 * Tracks which virtual view nodes belong to binding-animation ids, and which animation token
 * drives which ids, so an animation can find native views and be torn down when a view leaves.
 * collectBxId2VV registers a node under an id and bindBxId records the token-to-ids set.
 * findViewById turns an id into a native view. removeBxId2VV cancels the owning token, drops its
 * ids, sends a "cancel" state event to JS and unbinds the token. The bookkeeping methods lock on
 * the manager instance and report any Throwable through the DREConfigManager exception callback
 * instead of rethrowing it.
 */
package com.dalveren.leego.render.v2.animation

import android.text.TextUtils
import android.view.View
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.instantmodule.DREAnimationModule
import com.dalveren.leego.render.common.BaseVafContext
import com.dalveren.leego.render.common.ICallEventEmitter
import com.dalveren.leego.render.common.IDREAnimationManager
import com.dalveren.leego.render.common.VNodeBase
import com.dalveren.leego.render.v2.DRERecyclerView
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase

class DREAnimationManager(val mEngine: DREEngine) : IDREAnimationManager {
    companion object {
        // 通知 JS 侧绑定状态变化的事件名
        const val CALL_JS_FUNCTION_EVENT_NAME = "bindingx:statechange"
    }

    // bindingx动画绑定的View
    private val bxIdViewMap: MutableMap<String, VNodeBase> = mutableMapOf()

    /**
     * Token to the set of bx ids it drives; written by bindBxId, emptied by unbindBxId and
     * searched by cancelAnimation.
     */
    private val animationToken2BXIdMap: MutableMap<String, Set<String>> = mutableMapOf()

    /**
     * Runs only from removeBxId2VV, which already holds the lock. The first token whose set
     * contains the id wins, in map iteration order. Example: "t1" maps to {"a","b"}; cancelling
     * "a" removes views "a" and "b", emits token "t1" with state "cancel", then drops "t1".
     */
    private fun cancelAnimation(baseVafContext: BaseVafContext, fromBXId: String?) {
        if (TextUtils.isEmpty(fromBXId)) return

        var findToken: String? = null
        var toBXIdSet: Set<String?>? = null
        val iterator: Iterator<MutableMap.MutableEntry<String, Set<String>>> =
            animationToken2BXIdMap.iterator()
        while (iterator.hasNext()) {
            val next: Map.Entry<String, Set<String?>>? =
                iterator.next()
            if (next!!.value.contains(fromBXId)) {
                findToken = next.key
                toBXIdSet = next.value
                break
            }
        }
        // The id's own view is removed even when no token owns it; in that case no event is
        // emitted.
        bxIdViewMap.remove(fromBXId)
        if (null != toBXIdSet) {
            for (toBXId in toBXIdSet) {
                bxIdViewMap.remove(toBXId)
            }
        }

        findToken?.let {
            val params: MutableMap<String, Any?> = mutableMapOf()
            params["token"] = findToken
            params["state"] = "cancel"

            // The event is sent only when the context is a VafContext that provides an
            // ICallEventEmitter, but the token is unbound either way.
            val eventEmitter: ICallEventEmitter? =
                (baseVafContext as? VafContext)?.getService(ICallEventEmitter::class.java)
            eventEmitter?.callEventEmitter(CALL_JS_FUNCTION_EVENT_NAME, params)
            // Reentrant call under the same monitor; it repeats the view removals above and then
            // drops the token entry.
            unbindBxId(findToken)
        }
    }

    /**
     * A null or unknown token does nothing; otherwise the token entry and every view entry for its
     * ids are removed.
     */
    @Synchronized
    fun unbindBxId(token: String?) {
        try {
            if (null != token) {
                val bxIdSet = animationToken2BXIdMap.remove(token)
                if (null != bxIdSet) {
                    for (bxId in bxIdSet) {
                        bxIdViewMap.remove(bxId)
                    }
                }
            }
        } catch (e: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.onException(Exception("DREAnimationManager#unbindBxId", e))
        }
    }

    /**
     * A later call with the same token replaces the earlier set; a null token is ignored.
     */
    @Synchronized
    fun bindBxId(token: String?, bxIdSet: Set<String>) {
        try {
            if (null != token) {
                animationToken2BXIdMap[token] = bxIdSet
            }
        } catch (e: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.onException(Exception("DREAnimationManager#bindBxId", e))
        }
    }

    /**
     * Only nodes that are DREViewBase resolve; any other VNodeBase, or an unregistered or empty
     * id, gives null.
     */
    @Synchronized
    fun findViewById(bxId: String?): View? {
        return try {
            if (TextUtils.isEmpty(bxId)) {
                null
            } else {
                val drebase: DREFlexBase? = bxIdViewMap.get(bxId) as? DREViewBase
                if (drebase != null) {
                    // A DRERecyclerView node answers with its mRecyclerView rather than its
                    // nativeView.
                    if (drebase is DRERecyclerView) {
                        drebase.mRecyclerView
                    } else {
                        drebase.nativeView
                    }
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.onException(Exception("DREAnimationManager#findViewById", e))
            null
        }
    }


    /**
     * Hands the call to the DREAnimation instant module on the bridge executor, and does nothing
     * if that module is missing or of another type. Only lookup and scheduling errors are caught
     * here, not errors thrown later inside the runnable.
     */
    override fun makeUpBindAnimation(viewId: String?) {
        try {
            val instantModule = mEngine.getInstantModule("DREAnimation")
            if (instantModule is DREAnimationModule) {
                mEngine.executeOnBridgeExecutor(Runnable { instantModule.makeUpBindAnimation(viewId) })
            }
        } catch (e: Throwable) {
            if (DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_") != null) {
                val exceptionCallback = DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                exceptionCallback!!.onException(Exception("DREContext#makeUpBindAnimation", e))
            }
        }
    }

    /**
     * An empty or null id is ignored; registering the same id again overwrites the earlier node.
     */
    @Synchronized
    override fun collectBxId2VV(bxId: String?, dreViewBase: VNodeBase) {
        try {
            if (TextUtils.isEmpty(bxId)) {
                return
            }
            bxId?.let {
                bxIdViewMap[bxId] = dreViewBase
            }
        } catch (e: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.onException(Exception("DREAnimationManager#collectBxId2VV", e))
        }
    }

    @Synchronized
    override fun removeBxId2VV(vafContext: BaseVafContext, viewId: String?) {
        try {
            if (TextUtils.isEmpty(viewId)) {
                return
            }
            viewId?.let {
                // The view id is used as the bx id to look up and cancel its animation.
                cancelAnimation(vafContext, viewId)
            }
        } catch (e: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.onException(Exception("DREAnimationManager#removeBxId2VV", e))
        }
    }


    /**
     * Drops all views and token bindings at once, without emitting any cancel events.
     */
    @Synchronized
    override fun clear() {
        try {
            bxIdViewMap.clear()
            animationToken2BXIdMap.clear()
        } catch (e: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.onException(Exception("DREAnimationManager#clear", e))
        }
    }
}
