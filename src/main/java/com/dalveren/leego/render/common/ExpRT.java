package com.dalveren.leego.render.common;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * The runtime of the compiled template expressions: walks a data object by keys and indexes, where
 * a step from a missing value or a wrong type gives no value, and calls the expression functions.
 */
public final class ExpRT {

  private final Object current;

  private ExpRT(Object current) {
    this.current = current;
  }

  public static ExpRT create(JSON data) {
    return new ExpRT(data);
  }

  public ExpRT read(String key) {
    return new ExpRT(current instanceof Map ? ((Map) current).get(key) : null);
  }

  public ExpRT read(int index) {
    return readIndex(index);
  }

  public ExpRT readIndex(int index) {
    if (current instanceof List && index >= 0 && index < ((List) current).size()) {
      return new ExpRT(((List) current).get(index));
    }
    return new ExpRT(null);
  }

  /** Calls an expression function; "size" counts a list's items, a map's entries or a text's characters. */
  public ExpRT call(String function, Object[] args) {
    if (!"size".equals(function)) {
      throw new IllegalArgumentException("unknown expression function " + function);
    }
    Object arg = args[0];
    int size = 0;
    if (arg instanceof List) {
      size = ((List) arg).size();
    } else if (arg instanceof Map) {
      size = ((Map) arg).size();
    } else if (arg instanceof CharSequence) {
      size = ((CharSequence) arg).length();
    }
    return new ExpRT(size);
  }

  public Object value() {
    return current;
  }

  /** Truth as the template language has it: no value, false, zero, NaN and "" are false. */
  public static boolean isTrue(Object value) {
    if (value == null) {
      return false;
    }
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof Number) {
      double d = ((Number) value).doubleValue();
      return d != 0 && !Double.isNaN(d);
    }
    if (value instanceof CharSequence) {
      return ((CharSequence) value).length() > 0;
    }
    return true;
  }

  /** Equality as the template language has it: numbers compare by value, whatever their type. */
  public static boolean eq(Object left, Object right) {
    if (left instanceof Number && right instanceof Number) {
      return ((Number) left).doubleValue() == ((Number) right).doubleValue();
    }
    return left == null ? right == null : left.equals(right);
  }
}
