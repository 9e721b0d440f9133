package androidx.recyclerview.widget;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): ends a value object's toString with its last field and the closing character.
 */
public final class w {

  public static String a(StringBuilder builder, boolean value, char end) {
    return builder.append(value).append(end).toString();
  }
}
