/*
 * Reads the shop redirect list JSON from the user config store and parses it into campaign items,
 * returning null when the stored string is blank.
 */
package com.dalveren.app.apprl.micrositeredirection

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.WebRegister

object ShopRedirectListLoader : () -> List<ShopCampaignNameItem>? {
    override fun invoke(): List<ShopCampaignNameItem>? {
        val listJsonStr = ShopeeApplication.get().appUserComponent.userConfigStore().getString(
            "lovito_shop_redirect_client"
        )
        return if (listJsonStr.isBlank()) {
            null
        } else {
            // Parse errors are not caught here, so malformed JSON throws to the caller.
            WebRegister.gson.fromJson(listJsonStr, ShopRedirectTypeToken().type)
        }
    }
}
