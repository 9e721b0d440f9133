/*
 * Loads the rewrite rules from remote config, defaulting to an empty JSON array, and parses them
 * with the navigator's Gson.
 */
package com.dalveren.app.apprl.rewrite

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.NavigatorGson

object RewriteRulesLoader : () -> List<RewriteRule>? {
    private val gson = NavigatorGson.gson
    override fun invoke(): List<RewriteRule>? {
        val json = ShopeeApplication.get().appUserComponent.configManager()
            .getJson("shopee_platform-android", "appRLRewrite", "[]")
        // An empty array yields null rather than an empty list; the interceptor treats both the
        // same way.
        if (json != null && json.size() == 0) {
            return null
        }
        return try {
            gson.fromJson(json, RewriteRuleTypeToken().type)
        } catch (e: Exception) {
            // a malformed config yields no rules
            null
        }
    }
}
