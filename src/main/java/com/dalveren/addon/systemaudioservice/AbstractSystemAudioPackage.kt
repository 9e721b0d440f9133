/*
 * Packages the system audio native module for React Native, with subclasses supplying the
 * SystemAudioProvider. getReactPackage returns an inner package whose createNativeModules wraps
 * the React context in a compat context and registers a single RNSystemAudioService bound to that
 * provider; it registers no view managers.
 */
package com.dalveren.addon.systemaudioservice

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.ReactPackageProvider
import com.dalveren.addon.systemaudioservice.bridge.react.RNSystemAudioService
import com.dalveren.rncompat.compat.ReactCompatRootContext

abstract class AbstractSystemAudioPackage(val provider: SystemAudioProvider): ReactPackageProvider {
    /**
     * Declared inner so it can read the outer provider; each getReactPackage call builds a new
     * instance.
     */
    inner class SystemAudioReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            val compatContext = ReactCompatRootContext.fromContext(reactContext)
            return listOf(RNSystemAudioService(compatContext, provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }


    override fun getReactPackage(): ReactPackage {
        return SystemAudioReactPackage()
    }
}
