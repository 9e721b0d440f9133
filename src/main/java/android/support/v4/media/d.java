package android.support.v4.media;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): starts a string builder with a first part.
 */
public final class d {

  public static StringBuilder f(String first) {
    return new StringBuilder(first);
  }
}
