package com.ixtefen.reactpush.v6.load

/** The loader version that the load records of an unpack of the app's own bundles carry. */
internal object LoadCodes {
    const val prepackageCode = 6
}
