package com.dalveren.perf;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;

/** Hot-patch dispatch in one call: the model says whether the patch took it, and its result. */
public final class ShPerfA {

  private static final AFz2aModel NOT_PATCHED = new AFz2aModel(false, null);

  private ShPerfA() {}

  public static AFz2aModel perf(Object[] args, Object target, IAFz3z perfEntry, boolean isStatic,
      int methodNumber, Class<?>[] paramTypes, Class<?> returnType) {
    if (!ShPerfC.on(args, target, perfEntry, isStatic, methodNumber, paramTypes, returnType)) {
      return NOT_PATCHED;
    }
    return new AFz2aModel(true,
        perfEntry.accessDispatch(args, target, isStatic, methodNumber, paramTypes, returnType));
  }
}
