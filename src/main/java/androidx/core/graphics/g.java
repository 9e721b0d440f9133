package androidx.core.graphics;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): ends a value object's toString with its last field and the closing character.
 */
public final class g {

  public static String a(StringBuilder builder, int value, char end) {
    return builder.append(value).append(end).toString();
  }
}
