package com.dalveren.app.ui.proxy.opt.conf;

/**
 * What the proxy page optimisation knows about how the app was opened.
 */
public final class ProxyOptConfig {

  public static final ProxyOptConfig instance = new ProxyOptConfig();

  /** The kind of page that the deeplink which opened the app leads to. */
  public static DeeplinkPageType deeplinkPageType = DeeplinkPageType.NONE;

  /** Whether a prerendered ads landing page is reused only for the same user's props too. */
  public static final kotlin.Lazy<Boolean> checkAdsUserProps = kotlin.LazyKt.lazy(() -> Boolean.TRUE);

  /** The page type that the lifecycle channel reported last, or null. */
  public static String lifecyclePageType;

  public enum DeeplinkPageType {
    NONE
  }
}
