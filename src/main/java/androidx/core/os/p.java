package androidx.core.os;

import androidx.core.os.TraceCompat;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the performance helper that marks named sections in the system trace.
 */
public final class p {

  public static final a a = new a();

  public static final class a {

    public static void a(String section) {
      TraceCompat.beginSection(section);
    }

    public static void b() {
      TraceCompat.endSection();
    }
  }
}
