package com.dalveren.leego.adapter

import com.dalveren.leego.adapter.imageloader.IImageLoaderAdapter
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.ITrackerAdapter
import com.dalveren.leego.adapter.tracker.IUserTrackActionAdapter

/**
 * The adapters through which the DRE modules reach the app's own services. The app's DRE start,
 * which hands them in, is in no file of the first commit: none is set here.
 */
object DREAdapter {

    @JvmStatic
    fun getTrackerAdapter(): ITrackerAdapter? = null

    /** Reads a module's item cards after its package is unpacked; true when they could be read. */
    @JvmStatic
    fun getItemCardAssetParser(namespace: String): ((DREAsset) -> Boolean)? = null

    /** The app's image loader for the namespace's modules. */
    @JvmStatic
    fun getImageLoaderAdapter(namespace: String): IImageLoaderAdapter? = null

    /** Tracks the user's actions on the modules' views. */
    @JvmStatic
    fun getUserTrackActionAdapter(): IUserTrackActionAdapter? = null
}
