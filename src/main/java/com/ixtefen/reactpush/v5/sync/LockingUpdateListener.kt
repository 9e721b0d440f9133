/*
 * When no assets remain, creates assets.lock in the main folder and saves the remote manifest
 * while holding the owner's lock. It then forwards progress to the owner's listener if one is set.
 */
package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v2.update.UpdateListener
import java.io.File

class LockingUpdateListener(
    private val owner: ManifestSyncer2
) : UpdateListener {
    override fun onProgress(current: Int, total: Int) {
        if (total == 0) {
            // the assets are updated
            synchronized(owner) {
                val manifestLockFile = File(owner.mainFolder, "assets.lock")
                try {
                    // ManifestSyncer deletes this file before downloads begin, so its presence
                    // means the last asset pass finished with nothing remaining.
                    manifestLockFile.createNewFile()
                } catch (e: Exception) {
                    ReactPush.logger.error(e)
                }
                // update manifest with new remote data
                owner.store.saveManifest(owner.remoteManifest)
            }
        }
        owner.updateListener?.onProgress(current, total)
    }

}
