package okhttp3;

/** The app's OkHttp switches, which the start sets. */
public final class ShpOkhttpHelper {

  /** Whether HTTP/2 frames are written on their own executor. */
  public static boolean h2WriterExecutorToggle;

  private ShpOkhttpHelper() {
  }
}
