/* Stand-in for the BindingX animation engine (README.md, "Stand-ins"): reading a binding's config. */
package com.dalveren.leego.bindingx.core.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Utils {

  private Utils() {
  }

  public static String getStringValue(Map<String, Object> config, String key) {
    Object value = config == null ? null : config.get(key);
    return value == null ? null : value.toString();
  }

  /** The binding's "props": the properties that it animates, each with its "element". */
  @SuppressWarnings("unchecked")
  public static List<Map<String, Object>> getRuntimeProps(Map<String, Object> config) {
    Object props = config == null ? null : config.get("props");
    List<Map<String, Object>> result = new ArrayList<>();
    if (props instanceof List) {
      for (Object prop : (List<Object>) props) {
        if (prop instanceof Map) {
          result.add((Map<String, Object>) prop);
        }
      }
    }
    return result;
  }

  /** A rotation in degrees as one in [0, 360). */
  public static double normalizeRotation(float degrees) {
    double rotation = degrees % 360;
    return rotation < 0 ? rotation + 360 : rotation;
  }
}
