/*
 * Answers feature-toggle questions for the renderer in two ways. Five named lifecycle toggles are
 * read once from the toggle manager when the object is built and then kept as they are. Runtime
 * toggles ask the manager again on each call. Without a manager, every answer is false.
 */
package com.dalveren.leego.renderv2.vaf.framework

import com.dalveren.leego.renderv2.vaf.virtualview.helper.VVFeatureToggleManager

class DreRenderRuntimeSwitch (
    var toggleManager: VVFeatureToggleManager? = null
){
    companion object {
        const val DRE_RENDER_BINARY_TEMPLATE = "dre_render_binary_template"
        const val DRE_RENDER_TEMPLATE_RM_LOCK = "dre_template_rm_lock"
        const val DRE_DRE_BINARY_ASYNC = "dre_binary_template_async"
        const val DRE_AOT_TEMPLATE = "dre_aot_template_android"
        const val DRE_CLICKABLE_PROP = "dre_clickable_prop"
    }
    /**
     * Filled during construction from the constructor's toggleManager, so replacing toggleManager
     * later does not change these values.
     */
    private val lifecycleToggles: MutableMap<String, Boolean> = mutableMapOf(
        DRE_RENDER_BINARY_TEMPLATE to (toggleManager?.isFeatureOn(DRE_RENDER_BINARY_TEMPLATE) ?: false),
        DRE_RENDER_TEMPLATE_RM_LOCK to (toggleManager?.isFeatureOn(DRE_RENDER_TEMPLATE_RM_LOCK) ?: false),
        DRE_DRE_BINARY_ASYNC to (toggleManager?.isFeatureOn(DRE_DRE_BINARY_ASYNC) ?:false),
        DRE_AOT_TEMPLATE to (toggleManager?.isFeatureOn(DRE_AOT_TEMPLATE) ?: false),
        DRE_CLICKABLE_PROP to (toggleManager?.isFeatureOn(DRE_CLICKABLE_PROP) ?: false),
    )
    fun isLifeCycleToggleOn(toggleName : String): Boolean{
        // Names outside the five constants give false.
        return lifecycleToggles[toggleName] ?: false
    }

    fun isRuntimeToggleOn(toggleName : String): Boolean{
        return toggleManager?.isFeatureOn(toggleName) ?: false
    }
}
