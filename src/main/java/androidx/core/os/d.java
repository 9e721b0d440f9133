package androidx.core.os;

import java.util.LinkedHashSet;
import java.util.Set;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the media SDK's business ids. p0 is the business that uses the effects now; q0 keeps every
 * business id that has been set.
 */
public final class d {

  public static String p0;

  public static final Ids q0 = new Ids();

  private d() {
  }

  /** The business ids set so far, in order. */
  public static final class Ids {
    public final Set<String> ids = new LinkedHashSet<>();

    public synchronized void t(String businessId) {
      ids.add(businessId);
    }
  }
}
