package com.dalveren.leego.renderv2.vaf.virtualview.template.creator;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.render.common.keys.GXKeyManager;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXCss;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplate;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.expression.ConstantExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.factory.GXExpressionFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXAnimationBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDataBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDreViewAbilityConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl.GXLivePlayerConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parses templates: a node of a compiled or binary template, or a template's files. */
public final class GXTemplateInfoCreator {

  public static final GXTemplateInfoCreator INSTANCE = new GXTemplateInfoCreator();

  private static final String[] LAYER_NAMES = {"id", "type", "sub-type", "clickable", "template"};

  private GXTemplateInfoCreator() {
  }

  /**
   * The template info of one node of a compiled or binary template, from its properties: its
   * layer (without children, which the caller builds from the node's child collections), its
   * style, its data, event and tracking bindings, and its settings.
   */
  public GXTemplateInfo createTplFromBinProps(PropertyCollection collection) {
    JSONObject constants = new JSONObject();
    for (Map.Entry<Integer, String> known : GXKeyManager.INSTANCE.getNames().entrySet()) {
      Object value = collection.get(known.getKey());
      if (value != null) {
        constants.put(known.getValue(), value);
      }
    }
    String id = constants.getString("id");
    String type = constants.getString("type");
    GXLayer layer = new GXLayer(id, type, constants.getString("sub-type"), constants.getBoolean("clickable"),
        constants.getString("template"),
        "view-ability".equals(type) ? GXDreViewAbilityConfig.Companion.create(constants) : null);
    GXTemplateInfo info = new GXTemplateInfo(layer);

    Map<String, String> css = new HashMap<>();
    JSONObject config = new JSONObject();
    Map<String, GXIExpression> extend = new LinkedHashMap<>();
    for (Map.Entry<String, Object> entry : constants.entrySet()) {
      if (GXCss.isStyleName(entry.getKey())) {
        css.put(entry.getKey(), String.valueOf(entry.getValue()));
      } else if (!isLayerName(entry.getKey())) {
        config.put(entry.getKey(), entry.getValue());
        extend.put(entry.getKey(), new ConstantExpression(entry.getValue()));
      }
    }
    info.putCss(id, new GXCss(css));
    info.putConfig(id, config);

    for (Map.Entry<Object, Object> entry : collection.getDataBinding().entrySet()) {
      String name = GXKeyManager.INSTANCE.getGXName((Integer) entry.getKey());
      GXIExpression expression = expression(entry.getValue());
      if (name != null && expression != null) {
        extend.put(name, expression);
      }
    }
    if (!extend.isEmpty()) {
      info.putData(id, new GXDataBinding(extend.get("value"), extend.get("placeholder"), extend));
    }
    info.putEvents(id, named(collection.getEventData()));
    info.putTrack(id, named(collection.getTrackData()));
    Object bindId = collection.getAnimationBinding().get("bindId".hashCode());
    if (bindId != null) {
      info.putAnimation(id, new GXAnimationBinding(expression(bindId)));
    }
    if (layer.isSearchVideo() || layer.isVideo()) {
      info.putSetting(id, GXVideoConfigCreator.INSTANCE.create(collection));
    } else if (layer.isLivePlayer()) {
      info.putSetting(id, GXLivePlayerConfig.Companion.create(collection));
    }
    return info;
  }

  /**
   * The template info of a template's files: its layer tree, its style sheet ("#id { name: value;
   * }" rules) and its data binding ("data", "event", "track", "animation" and "config" by layer
   * id); a video or live player layer's settings come from its config.
   */
  public GXTemplateInfo createTplFromTemplate(GXTemplate template) {
    GXLayer layer = GXLayer.create(template.getLayer());
    GXTemplateInfo info = new GXTemplateInfo(layer);
    for (Map.Entry<String, Map<String, String>> rule : parseCss(template.getCss()).entrySet()) {
      info.putCss(rule.getKey(), new GXCss(rule.getValue()));
    }
    JSONObject binding = template.getDataBind();
    JSONObject data = binding.getJSONObject("data");
    if (data != null) {
      for (String id : data.keySet()) {
        JSONObject node = data.getJSONObject(id);
        if (node == null) {
          continue;
        }
        Map<String, GXIExpression> extend = new LinkedHashMap<>();
        JSONObject extendJson = node.getJSONObject("extend");
        if (extendJson != null) {
          for (Map.Entry<String, Object> entry : extendJson.entrySet()) {
            GXIExpression expression = GXExpressionFactory.INSTANCE.create(entry.getValue());
            if (expression != null) {
              extend.put(entry.getKey(), expression);
            }
          }
        }
        info.putData(id, new GXDataBinding(GXExpressionFactory.INSTANCE.create(node.get("value")),
            GXExpressionFactory.INSTANCE.create(node.get("placeholder")), extend));
      }
    }
    JSONObject events = binding.getJSONObject("event");
    if (events != null) {
      for (String id : events.keySet()) {
        Map<String, Object> actions = new LinkedHashMap<>();
        actions.put("tap", GXExpressionFactory.INSTANCE.create(events.get(id)));
        info.putEvents(id, actions);
      }
    }
    JSONObject track = binding.getJSONObject("track");
    if (track != null) {
      for (String id : track.keySet()) {
        Map<String, Object> values = new LinkedHashMap<>();
        JSONObject node = track.getJSONObject(id);
        if (node != null) {
          for (Map.Entry<String, Object> entry : node.entrySet()) {
            values.put(entry.getKey(), GXExpressionFactory.INSTANCE.create(entry.getValue()));
          }
        }
        info.putTrack(id, values);
      }
    }
    JSONObject config = binding.getJSONObject("config");
    if (config != null) {
      for (String id : config.keySet()) {
        JSONObject node = config.getJSONObject(id);
        if (node != null) {
          info.putConfig(id, node);
        }
      }
    }
    JSONObject animation = binding.getJSONObject("animation");
    if (animation != null) {
      for (String id : animation.keySet()) {
        JSONObject node = animation.getJSONObject(id);
        if (node != null && node.get("bindId") != null) {
          info.putAnimation(id, new GXAnimationBinding(GXExpressionFactory.INSTANCE.create(node.get("bindId"))));
        }
      }
    }
    putPlayerSettings(info, layer);
    return info;
  }

  private static void putPlayerSettings(GXTemplateInfo info, GXLayer layer) {
    if (layer.isSearchVideo() || layer.isVideo()) {
      info.putSetting(layer.getId(), GXVideoConfig.Companion.create(info.getConfig(layer.getId())));
    } else if (layer.isLivePlayer()) {
      info.putSetting(layer.getId(), GXLivePlayerConfig.Companion.create(info.getConfig(layer.getId())));
    }
    for (GXLayer child : layer.getLayers()) {
      putPlayerSettings(info, child);
    }
  }

  private static boolean isLayerName(String name) {
    for (String layerName : LAYER_NAMES) {
      if (layerName.equals(name)) {
        return true;
      }
    }
    return false;
  }

  private static GXIExpression expression(Object value) {
    if (value instanceof GXIExpression) {
      return (GXIExpression) value;
    }
    return GXExpressionFactory.INSTANCE.createUsePrefix(null, value);
  }

  private static Map<String, Object> named(Map<Object, Object> values) {
    Map<String, Object> named = new LinkedHashMap<>();
    for (Map.Entry<Object, Object> entry : values.entrySet()) {
      String name = GXKeyManager.INSTANCE.getGXName((Integer) entry.getKey());
      if (name != null) {
        named.put(name, entry.getValue());
      }
    }
    return named;
  }

  private static Map<String, Map<String, String>> parseCss(String css) {
    Map<String, Map<String, String>> rules = new HashMap<>();
    if (css == null) {
      return rules;
    }
    int start = 0;
    while (true) {
      int open = css.indexOf('{', start);
      int close = open < 0 ? -1 : css.indexOf('}', open);
      if (close < 0) {
        return rules;
      }
      String selector = css.substring(start, open).trim();
      if (selector.startsWith("#") || selector.startsWith(".")) {
        selector = selector.substring(1);
      }
      Map<String, String> values = new HashMap<>();
      for (String declaration : css.substring(open + 1, close).split(";")) {
        int colon = declaration.indexOf(':');
        if (colon > 0) {
          values.put(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
        }
      }
      rules.put(selector, values);
      start = close + 1;
    }
  }
}
