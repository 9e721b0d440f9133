/*
 * Resets the stored manifest to an empty Manifest through the owning task's store whenever
 * progress reports a total of zero.
 */
package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v2.update.UpdateListener

class ManifestResetListener(@JvmField val owner: BundleSyncTask): UpdateListener {


    override fun onProgress(current: Int, total: Int) {


        owner.run {
            with(owner) {
                if (total == 0) {
                    store.setManifest(Manifest())
                }
            }
        }
    }
}
