/*
 * Loads a bundle message's background image into the host view's background ImageView, resized to
 * the host's measured size and center-cropped, when run as a Runnable.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.sz.sellersupport.chat.network.ImageUrlBuilder
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder

class BackgroundImageLoader(
    private val data: ChatMsgCRMBundleItem,
    private val host: CbcBundledMessageView
) : Runnable {

    override fun run() {
        val url = ImageUrlBuilder.build(data.background_image_url)

        val iv = host.msgBundleBinding.ivBackground
        // The size is read when run() executes, so the host must already be measured; before
        // measuring, both values are zero.
        ImageLoaderHolder.getImageLoader()
            .with(host.context)
            .load(url)
            .override(host.measuredWidth, host.measuredHeight)
            .centerCrop()
            .into(iv)
    }
}
