/*
 * Rewrites a navigation request to another route when a remotely configured rule matches it. The
 * global flag, the rule list and the user config store are each read lazily, once per interceptor
 * instance, and then kept. Rules are checked in order, and a rule is considered only when its path
 * equals the URL path and its toggle key reads "on". Within that rule, the first condition whose
 * query entries all appear with equal values in the URL query plus the request bundle wins. The
 * request is then rebuilt with that condition's route, keeping the activity, the params and the
 * push option; if nothing matches, the request is returned unchanged.
 */
package com.dalveren.app.apprl.rewrite

import android.net.Uri
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.util.QueryParser
import com.dalveren.app.util.UserConfigStore
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.interceptor.NavigationInterceptor

class AppRlRewriteInterceptor : NavigationInterceptor {
    /**
     * Lazy, so later config changes are not seen by this instance.
     */
    private val rewriteEnabledFlag: Boolean by lazy(RewriteEnabledFlagProvider)
    private val userSession: UserConfigStore? by lazy(CurrentUserSessionProvider)
    private val rewriteRules: List<RewriteRule>? by lazy(RewriteRulesLoader)

    override fun shouldIntercept(data: NavigationInterceptor.Request): Boolean = true

    override fun intercept(data: NavigationInterceptor.Request): NavigationInterceptor.Request {
        if (!rewriteEnabledFlag) {
            return data
        }
        val rewriteRules = rewriteRules
        if (rewriteRules.isNullOrEmpty()) {
            return data
        }
        val url = data.path.url ?: return data
        val path = Uri.parse(url)
        val bundle = data.params
        for (rule in rewriteRules) {
            if (rule.path != path.path) {
                continue
            }
            val toggleKey = rule.toggleKey
            // a rule applies only when its toggle key is set and switched "on"
            val isEnabled = toggleKey.trim().isNotEmpty() && userSession?.getString(toggleKey) == "on"
            if (!isEnabled) {
                continue
            }
            val conditions = rule.conditions
            val matchingCondition: RewriteCondition? = try {
                val path1 = Uri.parse(data.path.url)
                val pathQuery = path1.encodedQuery
                // True only when each condition entry has a non-blank key and an equal value in
                // the other map, e.g. {a=1} matches {a=1, b=2} but not {a=2}; an empty condition
                // matches anything.
                fun LinkedHashMap<String, String>.isSameAs(that: LinkedHashMap<String, String>): Boolean {
                    return this.entries.count { (k, v) -> k.isNotBlank() && that[k] == v } == this.size
                }
                conditions.firstOrNull {
                    val conditionQueries = LinkedHashMap<String, String>()
                    QueryParser.parse(it.query, conditionQueries)
                    val navigatorQuerys = LinkedHashMap<String, String>()
                    QueryParser.parse(pathQuery, navigatorQuerys)
                    // Bundle values, as strings, replace URL query values under the same key.
                    bundle.keySet().forEach { navigatorQuerys[it] = bundle.get(it).toString() }
                    conditionQueries.isSameAs(navigatorQuerys)
                }
            } catch (error: Exception) {
                AppLogger.d(error)
                null
            }
            matchingCondition ?: continue
            return NavigationInterceptor.Request(
                data.activity,
                NavigationPath.fromUrl(matchingCondition.route),
                bundle,
                data.pushOption
            )
        }
        return data
    }
}
