package com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A data path such as "${data.items[1].title}" or "data.items[1].title": each step reads a key of
 * a map or an index of a list; a step from a missing value or the wrong type gives null. An empty
 * path ("${}") is the data itself.
 */
public class SimpleELParser implements Parser {

  private final List<Object> steps = new ArrayList<>();

  @Override
  public boolean compile(String expression) {
    steps.clear();
    if (expression == null) {
      return false;
    }
    String path = expression.trim();
    if (path.startsWith("${") && path.endsWith("}")) {
      path = path.substring(2, path.length() - 1).trim();
    }
    if (path.isEmpty()) {
      return true;
    }
    for (String part : path.split("\\.")) {
      int bracket = part.indexOf('[');
      String key = bracket < 0 ? part : part.substring(0, bracket);
      if (!key.isEmpty()) {
        steps.add(key);
      }
      while (bracket >= 0) {
        int close = part.indexOf(']', bracket);
        if (close < 0) {
          return false;
        }
        try {
          steps.add(Integer.valueOf(part.substring(bracket + 1, close).trim()));
        } catch (NumberFormatException e) {
          return false;
        }
        bracket = part.indexOf('[', close);
      }
    }
    return true;
  }

  @Override
  public Object getValueFromEL(Object data) {
    Object current = data;
    for (Object step : steps) {
      if (step instanceof Integer) {
        int index = (Integer) step;
        current = current instanceof List && index >= 0 && index < ((List<?>) current).size()
            ? ((List<?>) current).get(index) : null;
      } else {
        current = current instanceof Map ? ((Map<?, ?>) current).get(step) : null;
      }
      if (current == null) {
        return null;
      }
    }
    return current;
  }
}
