package com.dalveren.app.util.datastore

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.app.ui.product.add.FacebookPageInfo
import com.dalveren.app.web.WebRegister

/** Keeps the Facebook page that the shop posts to, as JSON under [key]. */
class FacebookPageStore(context: Context) {

    @JvmField
    val store = KeyValueStore(context.getSharedPreferences("facebook_page", Context.MODE_PRIVATE))

    @JvmField
    val key = "page_info"

    /** No page selected. */
    val defaultPageInfo = FacebookPageInfo(NO_PAGE, "", "")

    val pageInfoPref = PageInfoPref()

    fun save(pageInfo: FacebookPageInfo) = pageInfoPref.set(pageInfo)

    inner class PageInfoPref {
        fun get(): FacebookPageInfo =
            WebRegister.gson.fromJson(store.get(key), FacebookPageInfo::class.java) ?: defaultPageInfo

        fun set(pageInfo: FacebookPageInfo) = store.put(key, WebRegister.gson.toJson(pageInfo))
    }

    class KeyValueStore(private val preferences: SharedPreferences) {
        fun get(key: String): String? = preferences.getString(key, null)

        fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

        fun remove(key: String) = preferences.edit().remove(key).apply()
    }

    companion object {
        const val NO_PAGE = "NO_FACEBOOK_PAGE_SELECTED"
    }
}
