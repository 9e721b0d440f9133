package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXCss;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node's data binding: its value and placeholder, and the other values by name ("extend"), each an
 * expression over the bound data.
 */
public final class GXDataBinding {

  private final GXIExpression value;
  private final GXIExpression placeholder;
  private final Map<String, GXIExpression> extend;

  public GXDataBinding(GXIExpression value, GXIExpression placeholder, Map<String, GXIExpression> extend) {
    this.value = value;
    this.placeholder = placeholder;
    this.extend = extend != null ? extend : Collections.<String, GXIExpression>emptyMap();
  }

  public GXIExpression getValue() {
    return value;
  }

  public GXIExpression getPlaceholder() {
    return placeholder;
  }

  public Map<String, GXIExpression> getExtend() {
    return extend;
  }

  /** True when the binding only sets styles, so the node shows no bound content of its own. */
  public boolean isLayoutOnly() {
    if (value != null || placeholder != null) {
      return false;
    }
    for (String name : extend.keySet()) {
      if (!GXCss.isStyleName(name)) {
        return false;
      }
    }
    return true;
  }

  /** The extend values for the data, by name; null when there are none. */
  public JSONObject getExtendData(JSON data) {
    if (extend.isEmpty()) {
      return null;
    }
    Map<String, Object> values = new LinkedHashMap<>();
    for (Map.Entry<String, GXIExpression> entry : extend.entrySet()) {
      values.put(entry.getKey(), entry.getValue().value(data));
    }
    return new JSONObject(values);
  }

  /** "value", "placeholder" and "extend" for the data. */
  public JSONObject getData(JSON data) {
    JSONObject result = new JSONObject();
    if (value != null) {
      result.put("value", value.value(data));
    }
    if (placeholder != null) {
      result.put("placeholder", placeholder.value(data));
    }
    JSONObject extendData = getExtendData(data);
    if (extendData != null) {
      result.put("extend", extendData);
    }
    return result;
  }
}
