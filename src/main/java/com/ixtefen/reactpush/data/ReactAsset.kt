package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/** A file of a bundle (an image or a strings file): its path in the bundle folder and its hash. */
class ReactAsset(
    @SerializedName("path") val path: String,
    @SerializedName("hash") var strongHashing: String
) {

    /** Takes the new version of the file. */
    fun update(newer: ReactAsset) {
        strongHashing = newer.strongHashing
    }
}
