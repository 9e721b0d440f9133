package com.dalveren.leego.renderv2.vaf.virtualview.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.factory.GXExpressionFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXAnimationBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDataBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXEventBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.expression.JSONExpression;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed template: its layer tree and, by layer id, each node's style, data, event, tracking and
 * animation bindings and its container or player settings; and the templates nested in it, by
 * layer id.
 */
public final class GXTemplateInfo {

  private final GXLayer layer;
  private final Map<String, GXCss> css = new HashMap<>();
  private final Map<String, GXDataBinding> data = new HashMap<>();
  private final Map<String, GXEventBinding> event = new HashMap<>();
  private final Map<String, Map<String, String>> eventKeyPath = new HashMap<>();
  private final Map<String, GXIExpression> track = new HashMap<>();
  private final Map<String, GXAnimationBinding> animation = new HashMap<>();
  private final Map<String, JSONObject> config = new HashMap<>();
  private final Map<String, Object> settings = new HashMap<>();
  private final Map<String, GXTemplateInfo> children = new HashMap<>();

  public GXTemplateInfo(GXLayer layer) {
    this.layer = layer;
  }

  public GXLayer getLayer() {
    return layer;
  }

  /** Whether this is a template of its own (its root is a template layer), not a single node. */
  public boolean isTemplate() {
    return "dre-template".equals(layer.getType());
  }

  public GXTemplateInfo getChildTemplateInfo(String id) {
    return children.get(id);
  }

  public void putChildTemplateInfo(String id, GXTemplateInfo info) {
    children.put(id, info);
  }

  public GXCss getCss(String id) {
    GXCss value = css.get(id);
    return value != null ? value : new GXCss(new HashMap<String, String>());
  }

  public void putCss(String id, GXCss value) {
    css.put(id, value);
  }

  public GXDataBinding getData(String id) {
    return data.get(id);
  }

  public void putData(String id, GXDataBinding value) {
    data.put(id, value);
  }

  public GXEventBinding getEvent(String id) {
    return event.get(id);
  }

  public Map<String, String> getEventKeyPath(String id) {
    return eventKeyPath.get(id);
  }

  /**
   * Binds the node's events: each name to its action value (an expression, or a text that may hold
   * one). The binding gives a list of {type, value} for the data.
   */
  public void putEvents(String id, Map<String, Object> actions) {
    if (actions.isEmpty()) {
      return;
    }
    JSONArray list = new JSONArray();
    Map<String, String> paths = new LinkedHashMap<>();
    for (Map.Entry<String, Object> action : actions.entrySet()) {
      JSONObject item = new JSONObject();
      item.put("type", action.getKey());
      Object value = action.getValue();
      item.put("value", value instanceof String ? GXExpressionFactory.INSTANCE.createUsePrefix(null, value) : value);
      list.add(item);
      if (value instanceof GXIExpression && ((GXIExpression) value).expression() instanceof String) {
        paths.put(action.getKey(), (String) ((GXIExpression) value).expression());
      } else if (value instanceof String) {
        paths.put(action.getKey(), (String) value);
      }
    }
    event.put(id, new GXEventBinding(new JSONExpression(list)));
    eventKeyPath.put(id, paths);
  }

  public GXIExpression getTrack(String id) {
    return track.get(id);
  }

  /** Binds the node's tracking values, each name to an expression or a text that may hold one. */
  public void putTrack(String id, Map<String, Object> values) {
    if (values.isEmpty()) {
      return;
    }
    JSONObject json = new JSONObject();
    for (Map.Entry<String, Object> value : values.entrySet()) {
      json.put(value.getKey(), value.getValue() instanceof String
          ? GXExpressionFactory.INSTANCE.createUsePrefix(null, value.getValue()) : value.getValue());
    }
    track.put(id, new JSONExpression(json));
  }

  public GXAnimationBinding getAnimation(String id) {
    return animation.get(id);
  }

  public void putAnimation(String id, GXAnimationBinding value) {
    animation.put(id, value);
  }

  /** The node's settings by name, as a container's or a player's settings read them. */
  public JSONObject getConfig(String id) {
    JSONObject value = config.get(id);
    return value != null ? value : new JSONObject();
  }

  public void putConfig(String id, JSONObject value) {
    config.put(id, value);
  }

  /** A setting object made from the node's settings, such as its video settings, by its class. */
  @SuppressWarnings("unchecked")
  public <T> T getSetting(String id, Class<T> type) {
    Object value = settings.get(id + "#" + type.getName());
    return type.isInstance(value) ? (T) value : null;
  }

  public void putSetting(String id, Object value) {
    if (value != null) {
      settings.put(id + "#" + value.getClass().getName(), value);
    }
  }
}
