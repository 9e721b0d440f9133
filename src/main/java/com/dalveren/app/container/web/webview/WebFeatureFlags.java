/*
 * Holds the web container feature flags drawn from stability config. Plain static fields are read
 * once, in textual order, when the class initializes, and they keep those values while the class
 * stays loaded. Lazy fields wrap this package's Function0 suppliers; each supplier runs at most
 * once, on the first getValue. Because initialization calls StabilityConfigHolder.get() and
 * MMKV.defaultMMKV(), both must be usable before this class is first touched.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;
import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class WebFeatureFlags {

  @NotNull
  public static final WebFeatureFlags instance = new WebFeatureFlags();

  /**
   * Runs WebRequestInterceptEnabled on the first call only. The cast holds because that supplier
   * always returns a boolean.
   */
  public final boolean isWebRequestInterceptEnabled() {
    return ((Boolean) webRequestIntercept.getValue()).booleanValue();
  }

  /**
   * Returns true unless the remote DNS hijacking toggle is on; the value is cached after the first
   * call.
   */
  public final boolean isDnsHijackingDisabled() {
    return ((Boolean) dnsHijackingDisabled.getValue()).booleanValue();
  }

  /**
   * Relies on auto-unboxing. A null value would throw NullPointerException, but
   * WebPerformanceMonitorEnabled always returns a boolean.
   */
  public final boolean isWebPerformanceMonitorEnabled() {
    return (Boolean) webPerformanceMonitor.getValue();
  }

  /**
   * webview配置中心开关
   */
  public static final boolean closeWindowFinishActivity = StabilityConfigHolder.get()
      .getBoolean("web_close_window_finish_activity", "shopee_webview-android",
          null, false);

  /**
   * Like every plain boolean below, this flag is read once at class initialization, with false as
   * its fallback.
   */
  public static final boolean bridgeSchemeCheck = StabilityConfigHolder.get()
      .getBoolean("web_bridge_scheme_check", "shopee_webview-android",
          null, false);

  /**
   * Kept as the raw string with an empty default, unlike the Lazy whitelists, which go through
   * d0.q0.
   */
  @NotNull
  public static final String bridgeSchemeCheckWhiteList = StabilityConfigHolder.get()
      .getString("web_bridge_scheme_check_white_list", "shopee_webview-android",
          "");

  @NotNull
  public static final Lazy jsBridgeWhitelist = LazyKt.lazy(new WebviewJsBridgeWhitelist());
  // Enabled remotely, or on non-public builds while the local verify flag is not set
  public static final boolean bridgeEnableAndroid = StabilityConfigHolder.get()
          .getBoolean("bridge_enable_android", "shopee_web-jsbridge", null, false)
      || (!BuildConfig2.FOR_PUBLIC
      && !MMKV.defaultMMKV().getBoolean("user_js_bridge_verity_enabled", false));
  public static final boolean optLoadUrlEarly = StabilityConfigHolder.get()
      .getBoolean("web_opt_load_url_early", "shopee_webview-android",
          null, false);
  public static final boolean preloadNetRequest = StabilityConfigHolder.get()
      .getBoolean("web_preload_net_request", "shopee_webview-android",
          null, false);
  public static final boolean preloadMainFrameRequest = StabilityConfigHolder.get()
      .getBoolean("web_preload_main_frame_request", "shopee_webview-android",
          null, false);

  /**
   * Both jump whitelists hold what d0.q0 returns for their configured string, computed on the
   * first getValue.
   */
  @NotNull
  public static final Lazy jumpSchemeWhitelist = LazyKt.lazy(new JumpSchemeWhitelist());
  @NotNull
  public static final Lazy jumpHostWhitelist = LazyKt.lazy(new JumpHostWhitelist());
  public static final boolean addUaInPopupWeb = StabilityConfigHolder.get()
      .getBoolean("web_add_ua_in_popup_web", "shopee_webview-android",
          null, false);
  public static final boolean enableNavigateInPopupWeb = StabilityConfigHolder.get()
      .getBoolean("web_enable_navigate_in_popup_web", "shopee_webview-android",
          null, false);
  public static final boolean fullscreenWebDialog = StabilityConfigHolder.get()
      .getBoolean("fullscreen_web_dialog", "shopee_webview-android",
          null, false);
  public static final boolean initUrlSchemeCheck = StabilityConfigHolder.get()
      .getBoolean("web_init_url_scheme_check", "shopee_webview-android",
          null, false);
  public static final boolean errorMonitor = StabilityConfigHolder.get()
      .getBoolean("web_error_monitor", "shopee_webview-android",
          null, false);

  @NotNull
  public static final Lazy<Boolean> offlineDownloadFileCheck = LazyKt.lazy(new OfflineDownloadFileCheck());
  public static final boolean pageActionBarInitChange = StabilityConfigHolder.get()
      .getBoolean("web_page_action_bar_init_change", "shopee_webview-android",
          null, false);

  @NotNull
  public static final Lazy preloadMainWhitelist = LazyKt.lazy(new PreloadMainWhitelist());

  /**
   * Holds a List that is never null; any failure yields EmptyList.
   */
  @NotNull
  public static final Lazy webviewJsBridgeWhitelist = LazyKt
      .lazy(new WebviewJsBridgeWhitelist());

  @NotNull
  public static final Lazy shieldJsBridgeWhitelist = LazyKt
      .lazy(new ShieldJsBridgeWhitelist());
  /**
   * Unlike the other boolean reads, this one passes an empty string rather than null as the third
   * argument.
   */
  public static final boolean pluginsInstalledWithPost = StabilityConfigHolder.get()
      .getBoolean("plugins_installed_with_post", "shopee_webview-android",
          "", false);

  /**
   * The only flag here whose fallback is true.
   */
  @NotNull
  public static final Lazy simpleWebDeeplinkWhitelist = LazyKt
      .lazy(new SimpleWebDeeplinkWhitelist());

  /**
   * Backs isWebRequestInterceptEnabled and combines the remote toggle with the local store on
   * non-public builds.
   */
  @NotNull
  public static final Lazy webRequestIntercept = LazyKt
      .lazy(new WebRequestInterceptEnabled());

  @NotNull
  public static final Lazy webPerformanceMonitor = LazyKt
      .lazy(new WebPerformanceMonitorEnabled());

  @NotNull
  public static final Lazy dnsHijackingDisabled = LazyKt
      .lazy(new DnsHijackingDisabled());

  /**
   * Holds a Long, 1800 when the value is not numeric. No accessor here unwraps it.
   */
  @NotNull
  public static final Lazy dnsHijackingDuration = LazyKt
      .lazy(new DnsHijackingDuration());

  /**
   * Each of the three fields below holds the negation of its remote toggle, so each is true by
   * default.
   */
  @NotNull
  public static final Lazy lastPageJsQuoteDisabled = LazyKt
      .lazy(new LastPageJsQuoteDisabled());

  @NotNull
  public static final Lazy lastPageJsQuoteForWeb2Disabled = LazyKt
      .lazy(new LastPageJsQuoteForWeb2Disabled());

  @NotNull
  public static final Lazy localFileShieldJsbDisabled = LazyKt
      .lazy(new LocalFileShieldJsbDisabled());
}
