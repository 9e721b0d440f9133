/*
 * Loads the gallery albums, takes the album whose id is -1, and returns a file Uri for its first
 * image that passes the registry filter and exists on disk.
 */
package com.dalveren.app.camera

import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.image.gallery.GalleryAlbumLoader
import com.dalveren.app.util.GalleryFilterRegistry
import java.io.File
import java.util.concurrent.Callable

internal class LatestGalleryUriCallable : Callable<Uri?> {

  override fun call(): Uri {
    val albumLoader = GalleryAlbumLoader(ShopeeApplication.getInstance())
    albumLoader.load()
    val albumInfo = albumLoader.albums.firstOrNull { it.id == -1L }
    val imageInfo =
        albumInfo?.run { imageList }?.run {
          // first throws when no item matches, and the !! below throws when the album is absent,
          // so call yields a Uri or throws.
          first { item ->
            (GalleryFilterRegistry.itemFilter as GalleryFilterRegistry.ItemFilter).accept(item) &&
                File(item.path).exists()
          }
        }
    return Uri.fromFile(File(imageInfo?.run { path }!!))
  }
}
