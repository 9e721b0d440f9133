/*
 * Share payload where message, image path and URL may each be null.
 */
package com.dalveren.app.react.protocol

data class SocialMediaSharingData(val message: String? = null, val imagePath: String? = null, val url: String? = null)
