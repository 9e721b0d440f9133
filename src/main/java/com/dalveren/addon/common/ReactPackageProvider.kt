package com.dalveren.addon.common

import com.facebook.react.ReactPackage

/** An add-on that hands the React host its package. */
interface ReactPackageProvider {
    fun getReactPackage(): ReactPackage
}
