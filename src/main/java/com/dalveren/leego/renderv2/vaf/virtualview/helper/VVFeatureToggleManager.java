/*
 * Names feature toggles as string keys and declares the single lookup, isFeatureOn, that reports
 * whether a given toggle is on. The constants are implicitly public, static and final, and they
 * serve only as arguments to isFeatureOn. Whatever implements the interface decides what each key
 * means and what an unknown key returns.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

public interface VVFeatureToggleManager {
    /**
     * Callers pass the string value, not the constant's name, so changing a value changes which
     * toggle is looked up even though no calling code changes.
     */
    String VV_BACKGROUND_THREAD_DATA_BINDING = "android_vv_background_thread_data_binding";

    String VV_BACKGROUND_THREAD_IMAGE_SET = "android_vv_background_thread_image_set";

    String VV_ENABLE_APT_LOG = "android_vv_enable_apt";

    String VV_PRELOAD_TEMPLATE = "dre_preload_template";

    String VV_ENABLE_IMAGE_CLEAR = "dre_vv_enable_img_clear";

    String VV_PRE_CALCULATE = "android_vv_pre_calculate";

    String VV_DIRTY_OPTIMIZE = "dre_dirty_opt";

    String VV_BATCHED_UI_TASKS = "android_vv_batched_ui_tasks";

    String VV_STAND_ALONG_LAYER_WHEN_CLIP = "android_vv_stand_along_layer_when_clip";

    String VV_CLEAR_YOGA_NODE = "android_vv_clear_yoga_node";

    String VV_LAYOUT_FLATTEN = "android_vv_layout_flatten";

    String VV_REAL_NODE_MEASURE = "android_vv_real_node_measure";

    String VV_REMOVE_GONE = "android_vv_remove_gone";

    String VV_SYNC_BIND_FIRST_DATA = "android_vv_sync_bind_first_data";
    String VV_ASYNC_VIEW_CREATE = "android_vv_async_view_create";
    String VV_ASYNC_VIEW_CREATE_AUTO_START = "android_vv_async_view_create_auto_start";

    String VV_DRAWER_FIX_SAMSUNG_CLICK_NOT_RESPONSE = "drawer_fix_samsung_click_not_response";

    String VV_CUSTOMIZED_VIEWPAGER = "dre_customized_viewpager";


    String VV_HIDE_WHEN_DATA_BINDING = "android_vv_hide_when_data_binding";

    String DRE_SLIDER_INDICATOR_MEMORY_ENABLE = "dre_slider_indicator_memory_enable";
    /* 是否在搜索中使用自定义版本的 gx slider */
    String VV_GX_SLIDER_NEW_IN_SEARCH_ENABLE = "gx_slider_new_in_search_enable";
    String VV_GX_SLIDER_NEW_POPULATE_EXCEPTION_APT_LOG = "gx_slider_new_populate_exception_apt_log";
    String VV_GX_SLIDER_NEW_POPULATE_USE_COPY_BIND_RESULT = "gx_slider_new_populate_use_copy_bind_result";

    String DRE_DRE_VIEW_ABILITY = "dre_view_ability";

    /**
     * The keys follow several naming styles, some snake_case with an android_vv_, dre_ or gx_
     * prefix and some camelCase, so a new key must be copied exactly as the toggle source spells
     * it.
     */
    String DRE_DRE_RECYCLE_VIEW_FORBIDDEN_AREA_ENABLE = "forbiddenAreaEnable";

    String DRE_DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA = "batch_update_data";

    String DRE_GX_SLIDER_SKIP_MEASURE_ENABLE = "gxSliderSkipMeasureEnable";

    String DRE_DRE_PLACEHOLDER_ENABLE = "dre_place_holder_enable";

    String DRE_DRE_VIDEO_EVENT_APT_log_ENABLE = "video_event_apt_log_enable";


    /**
     * The result depends only on the implementation; nothing here defines a default for a name
     * outside this list.
     */
    boolean isFeatureOn(String toggleName);
}
