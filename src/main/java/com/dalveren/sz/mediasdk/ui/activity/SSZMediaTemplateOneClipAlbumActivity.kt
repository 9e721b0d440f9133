package com.dalveren.sz.mediasdk.ui.activity

import android.os.Bundle

/** The media page of the one-clip album: its album tab picks the clips that a template is made of (album mode 2). */
class SSZMediaTemplateOneClipAlbumActivity : SSZMediaActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("key_album_mode", 2)
        super.onCreate(savedInstanceState)
    }
}
