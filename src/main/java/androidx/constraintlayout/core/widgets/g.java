package androidx.constraintlayout.core.widgets;

<<<<<<< HEAD
/** A helper that the app's build outlined into this package: appends a number and a suffix. */
public final class g {
    private g() {
    }

    public static String a(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }
=======
/**
 * The app's own helper, outlined into this package: appends a number and a text and returns the
 * whole string.
 */
public final class g {

  public static String a(StringBuilder builder, int value, String text) {
    return builder.append(value).append(text).toString();
  }
>>>>>>> main
}
