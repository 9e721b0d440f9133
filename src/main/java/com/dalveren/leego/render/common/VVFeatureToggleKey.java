/*
 * Holds the string names of render feature toggles, once as interface constants and again inside
 * the nested Companion. Most keys are compile-time constants, and every key that appears in both
 * places has the same text in both, so either reference gives an equal string. Twelve keys exist
 * only in Companion, as private static fields that paired getters and setters can replace at run
 * time. Because those fields are static, a value stored through a setter is what every later
 * getter call returns, whichever reference to Companion makes the call.
 */
package com.dalveren.leego.render.common;

import com.dalveren.sz.endpoint.Preconditions;

public interface VVFeatureToggleKey {

  /**
   * Interface fields are implicitly public static final, so these keys are fixed when compiled and
   * are inlined into the code that uses them.
   */
  String VV_ENABLE_APT_LOG = "android_vv_enable_apt";

  String VV_PRE_CALCULATE = "android_vv_pre_calculate";
  String VV_REMOVE_GONE = "android_vv_remove_gone";
  String VV_BACKGROUND_THREAD_DATA_BINDING = "android_vv_background_thread_data_binding";
  String VV_BACKGROUND_THREAD_IMAGE_SET = "android_vv_background_thread_image_set";
  String VV_REAL_NODE_MEASURE = "android_vv_real_node_measure";
  String VV_LAYOUT_FLATTEN = "android_vv_layout_flatten";
  String VV_HIDE_WHEN_DATA_BINDING = "android_vv_hide_when_data_binding";
  String VV_STAND_ALONG_LAYER_WHEN_CLIP = "android_vv_stand_along_layer_when_clip";
  String VV_CLEAR_YOGA_NODE = "android_vv_clear_yoga_node";
  String VV_ASYNC_VIEW_CREATE = "android_vv_async_view_create";
  String VV_ASYNC_VIEW_CREATE_AUTO_START = "android_vv_async_view_create_auto_start";
  String VV_BATCHED_UI_TASKS = "android_vv_batched_ui_tasks";
  String VV_SYNC_BIND_FIRST_DATA = "android_vv_sync_bind_first_data";
  /**
   * 批量data bind
   */
  String DRE_DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA = "batch_update_data";

  /**
   * From here on the key text starts with dre_ even where the constant name keeps VV_, so a
   * constant's name does not tell you its key text.
   */
  String VV_PRELOAD_TEMPLATE = "dre_preload_template";

  String VV_DIRTY_OPTIMIZE = "dre_dirty_opt";

  String DRE_DRE_VIEW_ABILITY = "dre_view_ability";

  String DRE_DRE_VIEW_ABILITY_SUPPORT_TIME_0 = "dre_view_ability_support_0";

  String DRE_DRE_FIX_ON_VIEWABLE_CHANGED_NOT_CALLED = "dre_fix_onViewableChanged_not_called";
  String DRE_CONTAINER_VIEW_HAS_YOGA_VALUE = "dre_container_view_has_yoga_value";
  String DRE_CALCULATE_YOGA_NODE_ADD_ENV = "dre_calculate_yoga_node_add_env";
  String DRE_SLIDER_INDICATOR_MEMORY_ENABLE = "dre_slider_indicator_memory_enable";

  String DRE_CLICKABLE_PROP = "dre_clickable_prop";

  String DRE_AOT_TEMPLATE = "dre_aot_template_android";

  String DRE_RENDER_TEMPLATE_RM_LOCK = "dre_template_rm_lock";
  String VV_ENABLE_IMAGE_CLEAR = "dre_vv_enable_img_clear";

  String VV_CUSTOMIZED_VIEWPAGER = "dre_customized_viewpager";

  String DRE_RENDER_BINARY_TEMPLATE = "dre_render_binary_template";
  String DRE_DRE_BINARY_ASYNC = "dre_binary_template_async";

  /**
   * The key text must match exactly as written; DRE_GX_SLIDER_SKIP_MEASURE_ENABLE below is in
   * camel case, not in the snake case that its neighbours use.
   */
  String VV_GX_SLIDER_NEW_POPULATE_USE_COPY_BIND_RESULT = "gx_slider_new_populate_use_copy_bind_result";
  String VV_GX_SLIDER_NEW_POPULATE_EXCEPTION_APT_LOG = "gx_slider_new_populate_exception_apt_log";
  String VV_GX_SLIDER_NEW_IN_SEARCH_ENABLE = "gx_slider_new_in_search_enable";
  String DRE_GX_SLIDER_SKIP_MEASURE_ENABLE = "gxSliderSkipMeasureEnable";

  String DRE_DRE_VIDEO_EVENT_APT_log_ENABLE = "video_event_apt_log_enable";

  String DRE_DRE_PLACEHOLDER_ENABLE = "dre_place_holder_enable";

  /**
   * COMPANION is the same object as Companion.$$INSTANCE and holds no state of its own, so the
   * getters and setters act on Companion's static fields whichever reference calls them.
   */
  Companion COMPANION = Companion.$$INSTANCE;

  final class Companion {
    /**
     * Created once when Companion is initialised; the private constructor prevents any other
     * instance.
     */
    public static final Companion $$INSTANCE = new Companion();
    /**
     * Each public final copy here repeats the text of the interface constant that has the same
     * name.
     */
    public static final String DRE_DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA = "batch_update_data";
    public static final String VV_ENABLE_APT_LOG = "android_vv_enable_apt";
    public static final String DRE_DRE_VIEW_ABILITY = "dre_view_ability";
    public static final String VV_PRELOAD_TEMPLATE = "dre_preload_template";
    public static final String DRE_DRE_VIEW_ABILITY_SUPPORT_TIME_0 = "dre_view_ability_support_0";
    public static final String DRE_CONTAINER_VIEW_HAS_YOGA_VALUE = "dre_container_view_has_yoga_value";
    public static final String DRE_CALCULATE_YOGA_NODE_ADD_ENV = "dre_calculate_yoga_node_add_env";
    public static final String DRE_CLICKABLE_PROP = "dre_clickable_prop";
    public static final String DRE_AOT_TEMPLATE = "dre_aot_template_android";
    public static final String DRE_RENDER_TEMPLATE_RM_LOCK = "dre_template_rm_lock";
    public static final String VV_PRE_CALCULATE = "android_vv_pre_calculate";
    public static final String VV_REMOVE_GONE = "android_vv_remove_gone";
    public static final String VV_BACKGROUND_THREAD_DATA_BINDING = "android_vv_background_thread_data_binding";
    public static final String VV_BACKGROUND_THREAD_IMAGE_SET = "android_vv_background_thread_image_set";
    public static final String VV_REAL_NODE_MEASURE = "android_vv_real_node_measure";
    public static final String VV_LAYOUT_FLATTEN = "android_vv_layout_flatten";
    public static final String VV_HIDE_WHEN_DATA_BINDING = "android_vv_hide_when_data_binding";
    public static final String VV_STAND_ALONG_LAYER_WHEN_CLIP = "android_vv_stand_along_layer_when_clip";
    public static final String VV_CLEAR_YOGA_NODE = "android_vv_clear_yoga_node";
    public static final String VV_ASYNC_VIEW_CREATE = "android_vv_async_view_create";
    public static final String VV_ASYNC_VIEW_CREATE_AUTO_START = "android_vv_async_view_create_auto_start";
    public static final String VV_BATCHED_UI_TASKS = "android_vv_batched_ui_tasks";
    public static final String VV_SYNC_BIND_FIRST_DATA = "android_vv_sync_bind_first_data";
    public static final String VV_DIRTY_OPTIMIZE = "dre_dirty_opt";
    public static final String DRE_DRE_FIX_ON_VIEWABLE_CHANGED_NOT_CALLED = "dre_fix_onViewableChanged_not_called";
    public static final String DRE_SLIDER_INDICATOR_MEMORY_ENABLE = "dre_slider_indicator_memory_enable";
    public static final String VV_CUSTOMIZED_VIEWPAGER = "dre_customized_viewpager";
    public static final String DRE_RENDER_BINARY_TEMPLATE = "dre_render_binary_template";
    public static final String DRE_DRE_BINARY_ASYNC = "dre_binary_template_async";
    public static final String VV_ENABLE_IMAGE_CLEAR = "dre_vv_enable_img_clear";

    /**
     * Private and not final: these keys are read only through the getters below and can be
     * reassigned through the setters. A string a caller got before a set keeps the old text, for
     * example android_dre_engine_preload, while later getter calls return the new value.
     */
    private static String DRE_ENGINE_PRELOAD = "android_dre_engine_preload";
    private static String DRE_ENABLE_ENGINE_REUSE = "android_dre_enable_engine_reuse";

    public static final String VV_GX_SLIDER_NEW_POPULATE_USE_COPY_BIND_RESULT  = "gx_slider_new_populate_use_copy_bind_result";
    public static final String VV_GX_SLIDER_NEW_POPULATE_EXCEPTION_APT_LOG = "gx_slider_new_populate_exception_apt_log";
    public static final String VV_GX_SLIDER_NEW_IN_SEARCH_ENABLE = "gx_slider_new_in_search_enable";
    public static final String DRE_GX_SLIDER_SKIP_MEASURE_ENABLE = "gxSliderSkipMeasureEnable";
    private static String DRE_TANGRAM_GAP_WORKER = "android_dre_tangram_gap_worker";
    /**
     * skeletonEnable, linkTrackingEnable, forbiddenAreaEnable and scrollToEnable are camel-case
     * keys with neither a dre nor an android prefix.
     */
    private static String DRE_ENGINE_SKELETON = "skeletonEnable";
    private static String DRE_LINK_TRACKING = "linkTrackingEnable";
    private static String DRE_DRE_RECYCLE_VIEW_FORBIDDEN_AREA_ENABLE = "forbiddenAreaEnable";
    private static String DRE_DRE_RECYCLE_VIEW_SCROLL_TO_ENABLE = "scrollToEnable";
    /**
     * Starts with the same batch_update_data text as the constant
     * DRE_DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA, but unlike that constant it can be changed at run
     * time.
     */
    private static String DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA_PRE_CALCULATE = "batch_update_data_pre_calculate";
    private static String DRE_DATA_BINDING_CONCURRENCY = "dre_binding_concurrency";
    private static String DRE_DISABLE_DRAWER_PRE_CAL = "dre_disable_drawer_pre_cal";
    private static String DRE_REMOVE_FOOTER_BY_BATCH = "dre_remove_footer_by_batch";
    private static String DRE_OPT_INSERT_BY_PAGE = "dre_opt_insert_by_page";

    /**
     * Like the public keys above, these two are final constants that match their interface copies.
     */
    public static final String DRE_DRE_VIDEO_EVENT_APT_log_ENABLE = "video_event_apt_log_enable";
    public static final String DRE_DRE_PLACEHOLDER_ENABLE = "dre_place_holder_enable";

    /**
     * Private, so $$INSTANCE stays the only Companion.
     */
    private Companion() {
    }

    /**
     * Returns the value stored by the last setter call, or batch_update_data_pre_calculate if no
     * setter has run.
     */
    public final String getDRE_RECYCLE_VIEW_BATCH_UPDATE_DATA_PRE_CALCULATE() {
      return DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA_PRE_CALCULATE;
    }

    /**
     * The value goes to Preconditions.checkNotNullParameter with the name "<set-?>" before the
     * static field is overwritten; the change applies to every later caller, and nothing restores
     * the default.
     */
    public final void setDRE_RECYCLE_VIEW_BATCH_UPDATE_DATA_PRE_CALCULATE(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
      DRE_RECYCLE_VIEW_BATCH_UPDATE_DATA_PRE_CALCULATE = value;
    }

    public final String getDRE_TANGRAM_GAP_WORKER() {
        return DRE_TANGRAM_GAP_WORKER;
    }

    /**
     * Same check-then-assign order as the other setters, so the field is written only after the
     * check call returns.
     */
    public final void setDRE_TANGRAM_GAP_WORKER(String value) {
        Preconditions.checkNotNullParameter(value, "<set-?>");
        DRE_TANGRAM_GAP_WORKER = value;
    }

    public final String getDRE_ENGINE_SKELETON() {
        return DRE_ENGINE_SKELETON;
    }

    public final void setDRE_ENGINE_SKELETON(String value) {
        Preconditions.checkNotNullParameter(value, "<set-?>");
        DRE_ENGINE_SKELETON = value;
    }

    /**
     * Returns linkTrackingEnable until setDRE_LINK_TRACKING stores a different key.
     */
    public final String getDRE_LINK_TRACKING() {
        return DRE_LINK_TRACKING;
    }

    public final void setDRE_LINK_TRACKING(String value) {
        Preconditions.checkNotNullParameter(value, "<set-?>");
        DRE_LINK_TRACKING = value;
    }

    /**
     * Returns android_dre_engine_preload until setDRE_ENGINE_PRELOAD replaces it.
     */
    public final String getDRE_ENGINE_PRELOAD() {
        return DRE_ENGINE_PRELOAD;
    }

    public final void setDRE_ENGINE_PRELOAD(String value) {
        Preconditions.checkNotNullParameter(value, "<set-?>");
        DRE_ENGINE_PRELOAD = value;
    }

    public final String getDRE_ENABLE_ENGINE_REUSE() {
        return DRE_ENABLE_ENGINE_REUSE;
    }

    /**
     * The new key replaces android_dre_enable_engine_reuse for all later reads through
     * getDRE_ENABLE_ENGINE_REUSE.
     */
    public final void setDRE_ENABLE_ENGINE_REUSE(String value) {
        Preconditions.checkNotNullParameter(value, "<set-?>");
        DRE_ENABLE_ENGINE_REUSE = value;
    }

    public final String getDRE_DRE_RECYCLE_VIEW_FORBIDDEN_AREA_ENABLE() {
        return DRE_DRE_RECYCLE_VIEW_FORBIDDEN_AREA_ENABLE;
    }

    /**
     * Overwrites forbiddenAreaEnable; a second call with the same text leaves the state unchanged.
     */
    public final void setDRE_DRE_RECYCLE_VIEW_FORBIDDEN_AREA_ENABLE(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
        DRE_DRE_RECYCLE_VIEW_FORBIDDEN_AREA_ENABLE = value;
    }

    public final String getDRE_DRE_RECYCLE_VIEW_SCROLL_TO_ENABLE() {
      return DRE_DRE_RECYCLE_VIEW_SCROLL_TO_ENABLE;
    }

    public final void setDRE_DRE_RECYCLE_VIEW_SCROLL_TO_ENABLE(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
      DRE_DRE_RECYCLE_VIEW_SCROLL_TO_ENABLE = value;
    }

    /**
     * Returns dre_binding_concurrency until a setter call replaces it.
     */
    public final String getDRE_DATA_BINDING_CONCURRENCY() {
      return DRE_DATA_BINDING_CONCURRENCY;
    }

    public final void setDRE_DATA_BINDING_CONCURRENCY(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
      DRE_DATA_BINDING_CONCURRENCY = value;
    }

    public final String getDRE_DISABLE_DRAWER_PRE_CAL() {
      return DRE_DISABLE_DRAWER_PRE_CAL;
    }

    /**
     * Replaces dre_disable_drawer_pre_cal for every later caller of getDRE_DISABLE_DRAWER_PRE_CAL.
     */
    public final void setDRE_DISABLE_DRAWER_PRE_CAL(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
      DRE_DISABLE_DRAWER_PRE_CAL = value;
    }

    /**
     * Returns dre_remove_footer_by_batch until setDRE_REMOVE_FOOTER_BY_BATCH stores a different
     * key.
     */
    public final String getDRE_REMOVE_FOOTER_BY_BATCH() {
      return DRE_REMOVE_FOOTER_BY_BATCH;
    }

    public final void setDRE_REMOVE_FOOTER_BY_BATCH(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
      DRE_REMOVE_FOOTER_BY_BATCH = value;
    }

    /**
     * Returns dre_opt_insert_by_page until setDRE_OPT_INSERT_BY_PAGE stores a different key.
     */
    public final String getDRE_OPT_INSERT_BY_PAGE() {
      return DRE_OPT_INSERT_BY_PAGE;
    }

    /**
     * Runs the check, then overwrites the last of the twelve mutable keys for all later calls to
     * getDRE_OPT_INSERT_BY_PAGE.
     */
    public final void setDRE_OPT_INSERT_BY_PAGE(String value) {
      Preconditions.checkNotNullParameter(value, "<set-?>");
      DRE_OPT_INSERT_BY_PAGE = value;
    }
  }
}
