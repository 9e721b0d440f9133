/*
 * Static helpers that register or unregister a view under an animation id with the
 * IDREAnimationManager service obtained from the VafContext.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.animation

import android.text.TextUtils
import com.dalveren.leego.render.common.IDREAnimationManager
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase

class VVAnimationManager {
    companion object {
        fun collectBxId2VV(vafContext: VafContext, id: String?, dreViewBase: DREViewBase) {
            // Null or empty ids return before the service lookup, so no registration is made for
            // them.
            if (TextUtils.isEmpty(id)) {
                return
            }
            val service: IDREAnimationManager = vafContext.getService(
                IDREAnimationManager::class.java
            )
            service.collectBxId2VV(id, dreViewBase)
        }

        fun removeBxId2VV(vafContext: VafContext, id: String?) {
            // An empty id leaves any existing registration untouched.
            if (TextUtils.isEmpty(id)) {
                return
            }
            val service: IDREAnimationManager = vafContext.getService(
                IDREAnimationManager::class.java
            )
            // Unlike collectBxId2VV, removal also passes the context to the service.
            service.removeBxId2VV(vafContext, id)
        }
    }
}
