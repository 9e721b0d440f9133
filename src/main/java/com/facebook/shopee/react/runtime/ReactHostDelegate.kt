/*
 * Defines what a React host asks its delegate for: the JS main module path and bundle loader, the
 * JS engine, packages, the TurboModule delegate builder, a native config, an optional bindings
 * installer and a handler for instance exceptions. The nested base class stores its constructor
 * arguments and returns them unchanged. It returns the same config on every call, whatever
 * TurboModule manager is passed. It forwards exceptions to a caller-supplied lambda that does
 * nothing by default.
 */
package com.facebook.shopee.react.runtime

import com.facebook.infer.annotation.v2.ThreadSafe
import com.facebook.shopee.react.ReactPackage
import com.facebook.shopee.react.ReactPackageTurboModuleManagerDelegate
import com.facebook.shopee.react.bridge.JSBundleLoader
import com.facebook.shopee.react.common.annotations.UnstableReactNativeAPI
import com.facebook.shopee.react.fabric.ReactNativeConfig
import com.facebook.shopee.react.turbomodule.core.TurboModuleManager

/**
 * Interface providing [ReactPackage]s required by the app.
 *
 * <p>All methods in this class should be thread-safe.
 */
@ThreadSafe
@UnstableReactNativeAPI
public interface ReactHostDelegate {

  public val jsMainModulePath: String

  public val jsBundleLoader: JSBundleLoader

  /** JSEngine to be exported to JSI runtime when creating the ReactHost. */
  public val jsEngineInstance: JSEngineInstance

  public val reactPackages: List<ReactPackage>

  public val turboModuleManagerDelegateBuilder: ReactPackageTurboModuleManagerDelegate.Builder

  public fun getReactNativeConfig(turboModuleManager: TurboModuleManager): ReactNativeConfig

  public fun handleInstanceException(error: Exception)

  public val bindingsInstaller: BindingsInstaller?

  /** Simple implementation of [ReactHostDelegate]. */
  @UnstableReactNativeAPI
  public class ReactHostDelegateBase
  /**
   * Only jsMainModulePath, jsBundleLoader, jsEngineInstance and the delegate builder are required;
   * packages default to an empty list, bindingsInstaller to null and the config to
   * ReactNativeConfig.DEFAULT_CONFIG.
   */
  public constructor(
      public override val jsMainModulePath: String,
      public override val jsBundleLoader: JSBundleLoader,
      public override val jsEngineInstance: JSEngineInstance,
      public override val turboModuleManagerDelegateBuilder:
          ReactPackageTurboModuleManagerDelegate.Builder,
      reactPackages: List<ReactPackage> = emptyList(),
      bindingsInstaller: BindingsInstaller? = null,
      reactNativeConfig: ReactNativeConfig = ReactNativeConfig.DEFAULT_CONFIG,
      exceptionHandler: (Exception) -> Unit = {}
  ) : ReactHostDelegate {
    public override val reactPackages: List<ReactPackage> = reactPackages

    public override val bindingsInstaller: BindingsInstaller? = bindingsInstaller

    private val reactNativeConfig: ReactNativeConfig = reactNativeConfig

    private val exceptionHandler: (Exception) -> Unit = exceptionHandler

    public override fun getReactNativeConfig(
        turboModuleManager: TurboModuleManager
    ): ReactNativeConfig {
      // The turboModuleManager argument is ignored, so every call returns the instance fixed at
      // construction.
      return reactNativeConfig
    }

    public override fun handleInstanceException(error: Exception) {
      // With the default handler the exception is discarded without being rethrown or logged.
      exceptionHandler.invoke(error)
    }
  }
}
