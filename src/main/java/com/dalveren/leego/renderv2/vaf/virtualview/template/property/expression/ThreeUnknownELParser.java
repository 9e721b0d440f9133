package com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression;

/**
 * A choice "@{condition ? first : second}": each part is a data path "${...}" or a plain value (a
 * quoted text, a number, true or false). The condition is true unless it is missing, false, zero or
 * an empty text.
 */
public class ThreeUnknownELParser implements Parser {

  private Object condition;
  private Object first;
  private Object second;

  @Override
  public boolean compile(String expression) {
    if (expression == null || !expression.startsWith("@{") || !expression.endsWith("}")) {
      return false;
    }
    String body = expression.substring(2, expression.length() - 1);
    int question = topLevelIndexOf(body, '?', 0);
    int colon = question < 0 ? -1 : topLevelIndexOf(body, ':', question + 1);
    if (colon < 0) {
      return false;
    }
    condition = part(body.substring(0, question));
    first = part(body.substring(question + 1, colon));
    second = part(body.substring(colon + 1));
    return true;
  }

  @Override
  public Object getValueFromEL(Object data) {
    return isTrue(valueOf(condition, data)) ? valueOf(first, data) : valueOf(second, data);
  }

  /** The index of the character outside "${...}" and quotes, or -1. */
  private static int topLevelIndexOf(String text, char wanted, int from) {
    int depth = 0;
    boolean quoted = false;
    for (int i = from; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\'') {
        quoted = !quoted;
      } else if (!quoted && c == '{') {
        depth++;
      } else if (!quoted && c == '}') {
        depth--;
      } else if (!quoted && depth == 0 && c == wanted) {
        return i;
      }
    }
    return -1;
  }

  private static Object part(String text) {
    String value = text.trim();
    if (value.startsWith("${")) {
      SimpleELParser path = new SimpleELParser();
      return path.compile(value) ? path : null;
    }
    if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
      return value.substring(1, value.length() - 1);
    }
    if ("true".equals(value) || "false".equals(value)) {
      return Boolean.valueOf(value);
    }
    try {
      return Double.valueOf(value);
    } catch (NumberFormatException e) {
      return value;
    }
  }

  private static Object valueOf(Object part, Object data) {
    return part instanceof Parser ? ((Parser) part).getValueFromEL(data) : part;
  }

  private static boolean isTrue(Object value) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue() != 0;
    }
    if (value instanceof CharSequence) {
      return ((CharSequence) value).length() > 0;
    }
    return value != null;
  }
}
