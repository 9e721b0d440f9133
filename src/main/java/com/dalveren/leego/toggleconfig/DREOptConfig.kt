/*
 * Sets DRE rendering toggles in ToggleManager from two sources, in order. startSubscribeCcms first
 * applies the values that were stored in MMKV on an earlier run. It then parses the AB feature
 * JSON into DREOptConfigData, writes each field back to MMKV and sets the same toggles in
 * ToggleManager, so the next run starts from the latest remote values. A missing store, an empty
 * or unparseable JSON string, and null fields all end up as false or 0 defaults.
 */
package com.dalveren.leego.toggleconfig

import com.dalveren.leego.dre.base.toggle.SimpleToggle
import com.dalveren.leego.dre.base.toggle.ToggleManager
import com.dalveren.leego.js.core.util.HMGsonUtil
import com.tencent.mmkv.MMKV

object DREOptConfig {

    private val TAG = "DREOptConfig"

    /**
     * The store is resolved once; any Throwable from defaultMMKV leaves it null for good, and
     * every read and write below is then skipped through ?. and falls back to its default.
     */
    private val dataStore: MMKV? by lazy {
        try {
           MMKV.defaultMMKV()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * When a key was never written, or the store is null, each getter yields its default, so every
     * toggle is set to false or 0.
     */
    private fun getDREOptConfigData() {

        ToggleManager.setOptDRERender(dataStore?.getBoolean("opt_dre_render_toggle", false) ?: false)
        ToggleManager.setThreadPriorityToggle(dataStore?.getBoolean("opt_dre_js_thread_priority_toggle", false) ?: false)
        ToggleManager.setJsThreadPriority(dataStore?.getInt("dre_vnode_processing_thread_priority", 0) ?: 0)
        ToggleManager.setVNodeProcessingThreadPriority(dataStore?.getInt("dre_js_thread_priority", 0) ?: 0)
        ToggleManager.setDreOptJSDataBinding(dataStore?.getBoolean("dre_opt_js_data_binding_toggle", false) ?: false)
        ToggleManager.setDreNodeClipToggle(dataStore?.getBoolean("dre_node_clip_toggle", false) ?: false)
        ToggleManager.setDreRecyclerViewLayoutIdOptToggle(dataStore?.getBoolean("dre_recycler_view_layout_id_opt", false) ?: false)
        ToggleManager.setDrePreCacheToggleConfigSwitch(dataStore?.getBoolean("dre_precache_toggle_key_config_toggle", false) ?: false)
        ToggleManager.setDreSimplifyAttributeParse(dataStore?.getBoolean("enable_dre_simplify_attribute_parse", false) ?: false)
        ToggleManager.setDreOptImageLoadToggle(dataStore?.getBoolean("enable_dre_opt_image_load_toggle", false) ?: false)
        ToggleManager.setDreOptRichTextImageLoadToggle(dataStore?.getBoolean("enable_dre_opt_rich_text_image_load_toggle", false) ?: false)
        ToggleManager.setDreOptRichTextPropParseToggle(dataStore?.getBoolean("enable_dre_opt_rich_text_prop_parse_toggle", false) ?: false)

    }

    /**
     * Stored values are applied first. The remote pass then replaces them with the parsed values,
     * or with the values of a default-constructed DREOptConfigData when parsing fails or returns
     * null.
     */
    fun startSubscribeCcms() {

            getDREOptConfigData()

            // A null SimpleToggle instance or a null feature string becomes an empty string, which
            // is then parsed like any other input.
            val configJson = SimpleToggle.get()?.getABFeatureString(
                    "app_performance.opt_dre_render_lcp_toggle_config"
            ) ?: ""

        // Failures while storing or applying the remote config are ignored
        try {
            // The inner catch means a parse error does not skip the write-back below. It stores
            // and applies a default config instead.
            val configData = try {
                HMGsonUtil.fromJson(
                        configJson,
                        DREOptConfigData::class.java
                ) ?: run {
                    DREOptConfigData()
                }
            }
            catch (e: Throwable) {

                DREOptConfigData()
            }


        // Both the MMKV write and the ToggleManager updates sit inside this let. With a null
        // store, neither runs, and the toggles keep the defaults set by getDREOptConfigData.
        dataStore?.edit()?.let { editor ->
            editor.putBoolean("opt_dre_render_toggle", configData.optDreRenderToggle ?: false)
            editor.putBoolean("opt_dre_js_thread_priority_toggle", configData.optDreJSThreadPriorityToggle ?: false)
            editor.putInt("dre_vnode_processing_thread_priority", configData.dreVNodeProcessingThreadPriority)
            editor.putInt("dre_js_thread_priority", configData.dreJSThreadPriority)
            editor.putBoolean("dre_opt_js_data_binding_toggle", configData.dreOptJSDataBindingToggle ?: false)
            editor.putBoolean("dre_node_clip_toggle", configData.dreNodeClipOptToggle ?: false)
            editor.putBoolean("dre_recycler_view_layout_id_opt", configData.dreRecyclerViewLayoutIdOpt ?: false)
            editor.putBoolean("dre_precache_toggle_key_config_toggle", configData.enableDrePreCacheToggleConfig ?: false)
            editor.putBoolean("enable_dre_simplify_attribute_parse", configData.enableDreSimplifyAttributeParse ?: false)
            editor.putBoolean("enable_dre_opt_image_load_toggle", configData.enableDreOptImageLoadToggle ?: false)
            editor.putBoolean("enable_dre_opt_rich_text_image_load_toggle", configData.enableDreOptRichTextCacheImage ?: false)
            editor.putBoolean("enable_dre_opt_rich_text_prop_parse_toggle", configData.enableDreOptRichTextPropParseToggle ?: false)

            // Setting ToggleManager here lets the current session use the remote values at once,
            // instead of only after the next read from the store.
            with(ToggleManager) {
                setThreadPriorityToggle(configData.optDreJSThreadPriorityToggle ?: false)
                setJsThreadPriority(configData.dreJSThreadPriority)
                setVNodeProcessingThreadPriority(configData.dreVNodeProcessingThreadPriority)
                setOptDRERender(configData.optDreRenderToggle ?: false)
                setDreOptJSDataBinding(configData.dreOptJSDataBindingToggle ?: false)
                setDreNodeClipToggle(configData.dreNodeClipOptToggle ?: false)
                configData.dreRecyclerViewLayoutIdOpt = configData.dreRecyclerViewLayoutIdOpt ?: false
                setDrePreCacheToggleConfigSwitch(configData.enableDrePreCacheToggleConfig ?: false)
                setDreSimplifyAttributeParse(configData.enableDreSimplifyAttributeParse ?: false)
                setDreOptImageLoadToggle(configData.enableDreOptImageLoadToggle ?: false)
                setDreOptRichTextImageLoadToggle(configData.enableDreOptRichTextCacheImage ?: false)
                setDreOptRichTextPropParseToggle(configData.enableDreOptRichTextPropParseToggle ?: false)
            }

            editor.apply()
        }
        } catch (e: Throwable) {
        }

    }

}
