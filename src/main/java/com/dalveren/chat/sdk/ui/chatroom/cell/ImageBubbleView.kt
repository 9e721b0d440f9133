/*
 * Shows an image chat message as a fixed-size rounded bubble and loads its picture through the SDK
 * image loader. bind() chooses between a thumbnail fetch, a sized load that ImageBindCallback
 * finishes, or a plain load straight into the view. It records the bound message in
 * currentMessage, which the callback reads to drop stale results and onClick reads to open the
 * image browser. Coroutines run on a main-thread scope whose coroutines are cancelled when the
 * view detaches.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ImageLoader
import com.dalveren.chat.sdk.ImageScaleType
import com.dalveren.chat.sdk.data.utils.ThemeMode
import com.dalveren.chat.sdk.databinding.ChatImageViewBinding
import com.dalveren.chat.sdk.domain.model.ChatMessage
import com.dalveren.chat.sdk.domain.model.ImageChatMessage
import com.dalveren.chat.sdk.ui.common.RoundedFrameLayout
import com.dalveren.chat.sdk.ui.image.ImageBrowserActivity
import com.dalveren.chat.sdk.ui.image.MediaData
import com.dalveren.chat.sdk.ui.util.ChatDimens
import com.dalveren.chat.sdk.ui.util.ChatResources
import com.dalveren.chat.sdk.ui.util.DebouncedClickListener
import com.dalveren.chat.sdk.ui.util.DensityUtils
import com.dalveren.chat.sdk.domain.utils.BubbleLayoutUtils
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ImageUtils
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRecyclerItem
import com.dalveren.sdk.modules.chat.callback.VmListener
import com.dalveren.tw.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class ImageBubbleView(
    ctx: Context,
    val callback: ChatCellCallback?,
    val isSelf: Boolean,
) : RoundedFrameLayout(ctx), ChatRecyclerItem<ChatMessage>, View.OnClickListener {

    /**
     * SupervisorJob keeps one failed thumbnail coroutine from cancelling the others, and
     * onDetachedFromWindow cancels its running coroutines.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val imageView: ImageView
    /**
     * Null until the first ImageChatMessage is bound, and other message types never change it.
     */
    var currentMessage: ImageChatMessage? = null

    init {
        // Dynamic sizing applies only to messages from others, and only when both the image and
        // bubble-resize settings are on.
        val isDynamicEnabled =
            ChatSdk.config.isImageEnabled() && ChatSdk.config.isBubbleResizeEnabled() && !isSelf
        val initSize = when {
            isDynamicEnabled -> BubbleLayoutUtils.computeBubbleSize(isSelf, 1).second
            else -> ChatResources.getDimensionPixelSize(R.dimen.chat_media_bubble_size)
        }
        // The bubble starts square, using the same value for width and height.
        layoutParams = FrameLayout.LayoutParams(initSize, initSize).apply {
            val imageBubbleMargin = ChatDimens.bubbleMargin
            val imageBubbleBottomMargin = ChatDimens.bubbleBottomMargin
            setMargins(imageBubbleMargin, imageBubbleMargin, imageBubbleMargin, imageBubbleBottomMargin)
        }

        setCornerRadius(DensityUtils.dpToPx(10))
        imageView = ChatImageViewBinding.inflate(LayoutInflater.from(ctx), this).imageView
        setOnClickListener(DebouncedClickListener(1000, this, this))
    }

    /**
     * When the image setting is off, every URL goes through ImageUtils.getImageUrl. When it is on,
     * anything with a slash or a file or content URI passes through unchanged, so "/sdcard/a.jpg"
     * stays as it is while "abc123" is converted.
     */
    private fun resolveImageUrl(url: String): String = when {
        !ChatSdk.config.isImageEnabled() -> ImageUtils.getImageUrl(url = url)

        // Local paths and file/content URIs are loaded as they are
        url.contains("/") || URLUtil.isFileUrl(url) || URLUtil.isContentUrl(url) -> url

        else -> ImageUtils.getImageUrl(url = url)
    }

    /**
     * A message that is not an ImageChatMessage is ignored completely, and currentMessage keeps
     * its previous value.
     */
    override fun bind(message: ChatMessage) {
        val oldMessage = currentMessage
        (message as? ImageChatMessage)?.let { imageMessage ->
            currentMessage = imageMessage

            val realUrl = imageMessage.imageUrl
            val thumbUrl = imageMessage.thumbUrl

            // With no full URL, only the thumbnail is fetched, in a coroutine; if both URLs are
            // empty, nothing loads.
            if (realUrl.isNullOrEmpty()) {
                if (!thumbUrl.isNullOrEmpty()) {
                    scope.launch { fetchThumbnail(this@ImageBubbleView, thumbUrl) }
                }
            } else if (ChatSdk.config.isImageEnabled()) {
                // True only when the old message and its requestId exist and equal the new
                // message's requestId.
                val isSameMessage = oldMessage?.requestId?.let { it == imageMessage.requestId } == true

                // Do not clear the image when sending pending and send success
                if (!isSameMessage && realUrl != oldMessage?.imageUrl) {
                    imageView.setImageDrawable(null)
                }
                val enableDynamicBubble = ChatSdk.config.isBubbleResizeEnabled() && !isSelf
                val bubbleSize = BubbleLayoutUtils.calculateBubbleSize(this, enableDynamicBubble, 0, 0, 0)
                // The callback keeps the unresolved URL because it compares against
                // currentMessage.imageUrl, which is also unresolved.
                val request = ImageLoader.Request(ImageBindCallback(this, realUrl, enableDynamicBubble))
                request.uri = resolveImageUrl(realUrl)
                request.width = bubbleSize.first
                request.height = bubbleSize.second
                request.scaleType = ImageScaleType.CENTER_INSIDE
                ChatSdk.imageLoader?.load(context, request)
            } else {
                // With the image setting off, the loader writes straight into imageView with
                // center crop and no target size.
                val request = ImageLoader.Request(imageView)
                request.uri = resolveImageUrl(realUrl)
                request.scaleType = ImageScaleType.CENTER_CROP
                ChatSdk.imageLoader?.load(context, request)
            }
            // Every bind of an image message asks the callback to scroll to the bottom and to use
            // the dark theme.
            callback?.onCellEvent(VmListener.MoveBottom)
            callback?.setTheme(ThemeMode.DARK)
        }
    }

    /**
     * Opens the full image if there is one, otherwise the unresolved thumbnail, and does nothing
     * without either; the browser opens only when the context is an Activity.
     */
    override fun onClick(view: View) {
        val url = currentMessage?.imageUrl
        val thumb = currentMessage?.thumbUrl

        val mediaData = when {
            !url.isNullOrEmpty() -> MediaData.fromImageUrl(resolveImageUrl(url))
            !thumb.isNullOrEmpty() -> MediaData.fromThumbUrl(thumb)
            else -> return
        }

        (context as? Activity)?.let {
            ImageBrowserActivity.open(it, arrayListOf(mediaData), true)
        }
    }

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }
}
