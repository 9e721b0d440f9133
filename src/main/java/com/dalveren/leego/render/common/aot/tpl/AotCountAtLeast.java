package com.dalveren.leego.render.common.aot.tpl;

/*
 * Own code of the app that the build outlined into androidx.appcompat.view (the library holds no such
 * class): a compiled template condition: whether a count, such as a list's size,
 * reaches a number.
 */
public final class AotCountAtLeast {

  public static boolean test(int number, Object count) {
    return count instanceof Number && ((Number) count).doubleValue() >= number;
  }
}
