package com.dalveren.app.data.viewmodel.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Makes an image of a rich text tappable: a tap opens the image's source, while the text view
 * that shows it is still there.
 */
class ClickSpan(private val imageSpan: ImageSpan, private val viewRef: WeakReference<TextView?>) : ClickableSpan() {

    override fun onClick(widget: View) {
        val view = viewRef.get() ?: return
        val source = imageSpan.source ?: return
        try {
            view.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(source)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this source; leave the tap without effect.
        }
    }
}
