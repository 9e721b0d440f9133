package com.ixtefen.reactpush.base.download

import com.ixtefen.reactpush.data.ManifestInfoResponse

/** Asks the bundle server whether there is a newer manifest. */
abstract class ManifestInfoFetcher {

    /** The server's answer, or null when it can't be had. */
    abstract fun fetch(): ManifestInfoResponse?

    /** Keeps the info that the last fetch found, once its manifest is in use. */
    abstract fun persistManifest()
}
