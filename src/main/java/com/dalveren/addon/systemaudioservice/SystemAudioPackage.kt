/*
 * Registers the system audio native module through the compat package base, reusing the provider
 * held by the given AbstractSystemAudioPackage. createNativeModules returns one
 * RNSystemAudioService, and both view manager lists, typed against two different uimanager
 * packages, are empty.
 */
package com.dalveren.addon.systemaudioservice

import android.view.View
import com.facebook.react.bridge.NativeModule
import com.facebook.shopee.react.uimanager.ReactShadowNode
import com.facebook.shopee.react.uimanager.ViewManager
import com.dalveren.addon.systemaudioservice.bridge.react.RNSystemAudioService
import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactPackage

class SystemAudioPackage(private val packageProvider: AbstractSystemAudioPackage) : CompatReactPackage() {

    override fun createNativeModules(reactContext: CompatReactContext): List<NativeModule> {
        return listOf(RNSystemAudioService(reactContext, packageProvider.provider))
    }

    override fun createNewViewManagers(reactContext: CompatReactContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

    /**
     * Uses the com.facebook.react.uimanager types, unlike createNewViewManagers, which uses the
     * imported ones.
     */
    override fun createOldViewManagers(reactContext: CompatReactContext): List<com.facebook.react.uimanager.ViewManager<View, com.facebook.react.uimanager.ReactShadowNode<*>>> {
        return emptyList()
    }
}
