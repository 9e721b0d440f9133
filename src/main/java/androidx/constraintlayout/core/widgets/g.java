package androidx.constraintlayout.core.widgets;

/**
 * The app's own helper, outlined into this package: appends a number and a text and returns the
 * whole string.
 */
public final class g {

  public static String a(StringBuilder builder, int value, String text) {
    return builder.append(value).append(text).toString();
  }
}
