package com.dalveren.app.infra.filedelivery.download.platform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A Function1 that casts its argument to String and discards it, always returning Unit. A
 * non-String argument throws ClassCastException; null passes through.
 */
public final class IgnoreStringAction implements Function1 {
   @Override
   public final Object invoke(Object value) {
      String it = (String) value;
      return Unit.INSTANCE;
   }
}
