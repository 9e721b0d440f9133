/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.util;

/** Switches of React that the app sets before React starts. */
public final class Constants {

  public static String DISK_PATH;
  public static boolean ENABLE_CLEAR_TEXT_INPUT_FOCUS_ON_KEYBOARD_HIDE;
  public static boolean ENABLE_RENDER_TRACKER;
  public static boolean ENABLE_PROXY_GLOBAL_LAYOUT_FLAG;
  public static boolean ENABLE_PROXY_DISPLAY_MANAGER_FLAG;
  public static boolean ENABLE_RETURN_DEFAULT_UI_MANAGER_WHEN_NO_JSI_MODULE;
  public static boolean ENABLE_REPLACE_EDIT_TEXT_CONTEXT;
  public static boolean ENABLE_USE_CONCURRENT_HASH_MAP;
  public static boolean ENABLE_REMOVE_HERMES_DEBUG;
  public static boolean ENABLE_CREATE_REACT_CONTEXT_ON_ASYNC_THREAD;
  public static boolean BURMESE_LINE_SPACING_FIX;
  public static boolean ENABLE_I18N_CACHE;
  public static int RN_DO_FRAME_TRACKER_THRESHOLD;
  /** Text view reuse: whether its manager is on, how eagerly, and the pool's size. */
  public static boolean ENABLE_REUSED_TEXTVIEW_MANAGER;
  public static com.facebook.react.views.text.ReusedLevel PRIORITY_TEXT_REUSED =
      com.facebook.react.views.text.ReusedLevel.Priority_Low;
  public static int RN_TV_REUSED_TOTAL_SIZE;
}
