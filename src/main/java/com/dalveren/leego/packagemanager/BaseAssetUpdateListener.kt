/* An asset listener that hears nothing unless it overrides it. */
package com.dalveren.leego.packagemanager

abstract class BaseAssetUpdateListener : AssetUpdateListener
