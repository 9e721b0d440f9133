package com.dalveren.sz.mediasdk.ui.activity.album

import android.os.Bundle
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity

/**
 * The album that adds clips to the trimmer's timeline (album mode 3): its album tab is its media
 * fragment, and the picked clips go back to the trimmer.
 */
class SSZMediaAlbumAddClipActivity : SSZMediaActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("key_album_mode", 3)
        super.onCreate(savedInstanceState)
    }
}
