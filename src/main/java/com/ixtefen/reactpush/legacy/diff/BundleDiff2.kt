package com.ixtefen.reactpush.legacy.diff

import com.ixtefen.reactpush.data.ManifestInfo

/** The update under way: the info of the manifest it started from and of the one it goes to. */
class BundleDiff2(val oldInfo: ManifestInfo?, val newInfo: ManifestInfo?) {
    override fun toString() = "BundleDiff2(${oldInfo?.snapshotId} -> ${newInfo?.snapshotId})"
}
