/*
 * Ads settings pairing display and polling configuration, either of which may be null.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class AdsConfig(
        val display_config: DisplayConfig?,
        val poll_config: PollConfig?
) : BaseBean(), Serializable
