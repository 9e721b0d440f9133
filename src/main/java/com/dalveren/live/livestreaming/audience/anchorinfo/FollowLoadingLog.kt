package com.dalveren.live.livestreaming.audience.anchorinfo

/** The live log's message when the header's follow button shows its loading. */
object FollowLoadingLog : () -> String {
    override fun invoke(): String = "audience info: follow loading"
}
