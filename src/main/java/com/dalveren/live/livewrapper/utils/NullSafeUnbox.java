/*
 * Converts possibly-null boxed values and numeric strings to primitives, mapping null to false or
 * zero instead of throwing.
 */
package com.dalveren.live.livewrapper.utils;

public class NullSafeUnbox
{
  public static boolean unboxBoolean(Boolean value)
  {
    return value != null && value;
  }

  public static double unboxDouble(Double value)
  {
    return value == null ? 0 : value;
  }

  public static int unboxInt(Integer value)
  {
    return value == null ? 0 : value;
  }

  public static long unboxLong(Long value)
  {
    return value == null ? 0 : value;
  }

  /**
   * Malformed or out-of-range text such as "12a" or "99999999999999999999" also yields 0, so the
   * result cannot tell bad input from a real zero.
   */
  public static long parseLongOrZero(String s)
  {
    if (s == null)
    {
      return 0;
    }
    try
    {
      return Long.parseLong(s);
    }
    catch (Throwable e)
    {
      return 0;
    }
  }
}
