/*
 * Share request pairing an integer platform code with its payload.
 */
package com.dalveren.app.react.protocol

data class SocialMediaSharingRequest(val platform: Int, val data: SocialMediaSharingData)
