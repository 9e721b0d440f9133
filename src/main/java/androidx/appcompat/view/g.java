package androidx.appcompat.view;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template condition: whether a count, such as a list's size,
 * reaches a number.
 */
public final class g {

  public static boolean h(int number, Object count) {
    return count instanceof Number && ((Number) count).doubleValue() >= number;
  }
}
