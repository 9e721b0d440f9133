package com.ixtefen.reactpush.data

/** The answer to a manifest info request: code 0 with the info of a newer manifest, else none. */
class ManifestInfoResponse(val code: Int, val message: String?, val data: ManifestInfo?)
