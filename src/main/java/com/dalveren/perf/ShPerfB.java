package com.dalveren.perf;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Hot-patch dispatch in one call for callers that have checked perfEntry for null: element 0 is
 * Boolean.TRUE when the patch took the call, element 1 its result.
 */
public final class ShPerfB {

  private ShPerfB() {}

  public static Object[] perf(Object[] args, Object target, IAFz3z perfEntry, boolean isStatic,
      int methodNumber, Class<?>[] paramTypes, Class<?> returnType) {
    if (!ShPerfC.on(args, target, perfEntry, isStatic, methodNumber, paramTypes, returnType)) {
      return new Object[] {Boolean.FALSE, null};
    }
    return new Object[] {Boolean.TRUE,
        perfEntry.accessDispatch(args, target, isStatic, methodNumber, paramTypes, returnType)};
  }
}
