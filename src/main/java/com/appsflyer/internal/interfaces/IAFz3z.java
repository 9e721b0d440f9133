package com.appsflyer.internal.interfaces;

/**
 * A hot patch for the methods of one class, held in that class's static perfEntry field. The
 * ShPerf helpers ask it whether it takes a call, identified by its method number, and let it run
 * the call in place of the method's own body.
 */
public interface IAFz3z {

  boolean isSupport(Object[] args, Object target, boolean isStatic, int methodNumber,
      Class<?>[] paramTypes, Class<?> returnType);

  Object accessDispatch(Object[] args, Object target, boolean isStatic, int methodNumber,
      Class<?>[] paramTypes, Class<?> returnType);
}
