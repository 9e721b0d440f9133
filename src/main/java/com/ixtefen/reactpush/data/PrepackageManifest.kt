package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/** The manifest of the app's own bundles: the URL of the image pack for each density. */
class PrepackageManifest(@SerializedName("images") val images: Map<String, String>)
