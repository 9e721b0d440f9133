package com.dalveren.sz.mediasdk.live.cover.intereface

import android.graphics.Bitmap

/** Receives the live stream's cover that the user chose. */
interface LiveCoverListener {
    fun onCoverBitmap(bitmap: Bitmap)
}
