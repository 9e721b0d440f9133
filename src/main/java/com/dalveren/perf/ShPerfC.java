package com.dalveren.perf;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Hot-patch dispatch in three steps: checkNotNull tells whether a class has a patch at all, on
 * whether the patch takes this call, and perf runs it.
 */
public final class ShPerfC {

  private ShPerfC() {}

  public static boolean checkNotNull(Object perfEntry) {
    return perfEntry != null;
  }

  public static boolean on(Object[] args, Object target, IAFz3z perfEntry, boolean isStatic,
      int methodNumber, Class<?>[] paramTypes, Class<?> returnType) {
    return perfEntry != null
        && perfEntry.isSupport(args, target, isStatic, methodNumber, paramTypes, returnType);
  }

  public static Object perf(Object[] args, Object target, IAFz3z perfEntry, boolean isStatic,
      int methodNumber, Class<?>[] paramTypes, Class<?> returnType) {
    return perfEntry.accessDispatch(args, target, isStatic, methodNumber, paramTypes, returnType);
  }
}
