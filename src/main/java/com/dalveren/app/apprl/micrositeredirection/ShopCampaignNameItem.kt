/*
 * Holds one shop redirect entry parsed from JSON: the shop id, the username and the campaign URL.
 */
package com.dalveren.app.apprl.micrositeredirection

import com.google.gson.annotations.SerializedName

data class ShopCampaignNameItem(
    @SerializedName("shopid") val shopId: Long,
    @SerializedName("username") val shopUserName: String,
    @SerializedName("url") val campaignUrl: String
) {
    /**
     * Text after the last '/', e.g. "a/b/promo" gives "promo"; a URL with no slash gives empty.
     */
    val campaignSlug: String
        get() = campaignUrl.substringAfterLast('/', "")
}
