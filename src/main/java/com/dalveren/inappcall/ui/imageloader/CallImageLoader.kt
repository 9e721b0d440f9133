/*
 * Loads an avatar URL into an ImageView through the injected image request manager: it is resized,
 * center-cropped and passed through AvatarTransformation, with the default avatar shown while
 * loading and on error.
 */
package com.dalveren.inappcall.ui.imageloader

import android.content.Context
import android.widget.ImageView
import com.dalveren.inappcall.di.DiHolder
import com.dalveren.tw.dfplugininappcallsdk.R

object CallImageLoader {
  fun ImageView.loadAvatar(context: Context, imageUrl: String, width: Int, height: Int) {
    DiHolder.component.imageRequestManager()
        .with(context)
        .load(imageUrl)
        .override(width, height)
        .centerCrop()
        .transform(AvatarTransformation())
        .placeholder(R.drawable.ic_callsdk_default_avatar)
        .error(R.drawable.ic_callsdk_default_avatar)
        .into(this)
  }
}
