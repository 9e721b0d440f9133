package com.ixtefen.reactpush.render.load

/** The loader version that the render loader's load records carry. */
internal object LoadTrackVersion {
    const val value = 2
}
