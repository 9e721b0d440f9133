package androidx.profileinstaller;

/**
 * The app's own helper, outlined into this package: a * b + c + d, as version codes are summed.
 */
public final class n {

  public static int a(int a, int b, int c, int d) {
    return a * b + c + d;
  }
}
