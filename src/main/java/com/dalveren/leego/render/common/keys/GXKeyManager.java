package com.dalveren.leego.render.common.keys;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The names of the template properties that the renderer knows. Compiled and binary templates key
 * a property by the hash code of its name (String.hashCode: "id" is 3355); the table holds the
 * names that the app's code reads, and tells which of them bind events, tracking, animations and
 * extend data.
 */
public final class GXKeyManager {

  private static final String[] NAMES = {
      "action-data",
      "ads-impression",
      "align-content",
      "align-items",
      "align-self",
      "background-color",
      "background-image",
      "bindId",
      "biz-id",
      "border-bottom-color",
      "border-bottom-left-radius",
      "border-bottom-right-radius",
      "border-bottom-width",
      "border-color",
      "border-left-color",
      "border-left-width",
      "border-radius",
      "border-right-color",
      "border-right-width",
      "border-top-color",
      "border-top-left-radius",
      "border-top-right-radius",
      "border-top-width",
      "border-width",
      "bottom",
      "clickable",
      "color",
      "column",
      "direction",
      "display",
      "drawer-draggable",
      "drawer-width",
      "enable",
      "error-codes",
      "flex-direction",
      "flex-shrink",
      "flex-wrap",
      "font-size",
      "font-weight",
      "gravity",
      "height",
      "id",
      "impression-id",
      "item-spacing",
      "item-type",
      "justify-content",
      "last-item-shrink",
      "left",
      "line-height",
      "lines",
      "live-id",
      "longpress",
      "margin-left",
      "margin-right",
      "margin-top",
      "max-width",
      "min-height",
      "min-width",
      "minimum-view-time",
      "mms-data",
      "mode",
      "mute",
      "onBlur",
      "onChange",
      "onError",
      "onFinish",
      "onFocus",
      "onHide",
      "onMuteButtonChange",
      "onPlay",
      "onPlayEvent",
      "onPlayStateChange",
      "onShow",
      "onStateChange",
      "onSubmitEditing",
      "onTouchEnd",
      "onTouchStart",
      "onUserAction",
      "onViewableChanged",
      "overflow",
      "padding-bottom",
      "padding-left",
      "padding-right",
      "padding-top",
      "pan",
      "placeholder",
      "position",
      "render-adjust",
      "richTextClick",
      "right",
      "room-id",
      "row-spacing",
      "scene-id",
      "session-id",
      "stop-propagation",
      "sub-type",
      "tap",
      "template",
      "text-align",
      "timeout",
      "tint-color",
      "top",
      "type",
      "ubt-impression",
      "ubt-impression-delay",
      "url",
      "url-type",
      "value",
      "video-id",
      "visible-percent-threshold",
      "width"
  };

  /** The events that the renderer binds (EventKeys.DRE gives each its event type). */
  private static final Set<String> EVENTS = new HashSet<>(Arrays.asList("tap", "longpress", "pan", "onTouchStart", "onTouchEnd", "onFocus", "onChange", "onSubmitEditing", "onBlur", "richTextClick", "onHide", "onShow", "onError", "onPlay", "onFinish", "onViewableChanged", "onUserAction", "onMuteButtonChange", "onPlayEvent", "onStateChange", "onPlayStateChange"));

  private static final Set<String> TRACKING = new HashSet<>(Arrays.asList("impression-id", "ubt-impression", "ads-impression", "ubt-impression-delay"));

  /** The id of the animation (BindingX binding) that the node joins. */
  private static final Set<String> ANIMATION = new HashSet<>(Arrays.asList("bindId"));

  private static final Set<String> EXTEND = new HashSet<>(Arrays.asList("action-data", "stop-propagation"));

  public static final GXKeyManager INSTANCE = new GXKeyManager();

  private final Map<Integer, String> names = new HashMap<>();

  private GXKeyManager() {
    for (String name : NAMES) {
      names.put(name.hashCode(), name);
    }
  }

  /** The known property names by key. */
  public Map<Integer, String> getNames() {
    return java.util.Collections.unmodifiableMap(names);
  }

  /** The property's name, or null for a key that the renderer does not know. */
  public String getGXName(Integer key) {
    return names.get(key);
  }

  /** Whether the key's value is a JSON object to bind as a whole; no known property is. */
  public boolean isJSONKey(int key) {
    return false;
  }

  public boolean isEvent(int key) {
    return EVENTS.contains(names.get(key));
  }

  public boolean isTrackingEvent(int key) {
    return TRACKING.contains(names.get(key));
  }

  public boolean isAnimation(int key) {
    return ANIMATION.contains(names.get(key));
  }

  public boolean isExtend(int key) {
    return EXTEND.contains(names.get(key));
  }
}
