package com.ixtefen.reactpush.base.download

import com.ixtefen.reactpush.data.ManifestInfoResponse

/** A manifest info fetcher that asks the bundle server's API: its fetch and its save under their own names. */
abstract class BaseManifestInfoFetcher : ManifestInfoFetcher() {

    abstract fun fetchManifestInfo(): ManifestInfoResponse?

    abstract fun saveManifestInfo()

    override fun fetch(): ManifestInfoResponse? = fetchManifestInfo()

    override fun persistManifest() = saveManifestInfo()
}
