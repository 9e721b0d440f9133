package com.airbnb.lottie;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionOption;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import com.airbnb.lottie.network.LottieNetworkFetcher;

/** The app's global Lottie options, which the start sets. */
public final class e {

  public static boolean a_4;
  public static boolean b;
  public static boolean c;
  public static boolean d;
  /** Whether animations are drawn scaled down. */
  public static boolean e;
  public static AsyncUpdates f;
  public static LottieNetworkFetcher g;
  public static LottieNetworkCacheProvider h;
  public static Object i;
  public static Object j;
  public static ReducedMotionOption k;

  private e() {
  }
}
