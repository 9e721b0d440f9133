/*
 * Receives ACTION_SEND shares. It reads the EXTRA_STREAM URI and hands it to
 * LoadSharedImageRunnable on the IO thread pool. Any other action, a missing URI or a failed extra
 * read (turned into null by runCatching) finishes the activity at once.
 */
package com.dalveren.app.ui.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dalveren.threadpool.ThreadPoolHelper
import com.dalveren.threadpool.ThreadPoolType

class RnImageSearchProxyActivity : Activity() {

    companion object {
        const val FLAG_NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val imageUri = runCatching { intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) }.getOrNull()
        if (imageUri != null && Intent.ACTION_SEND == intent.action) {
            ThreadPoolHelper.Holder.INSTANCE.execute(ThreadPoolType.IO, LoadSharedImageRunnable(this, imageUri))
        } else {
            finish()
        }
    }
}
