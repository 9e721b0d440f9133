package com.dalveren.app.data.store

import android.content.Context
import com.dalveren.app.ui.product.add.FacebookPageInfo
import com.dalveren.app.util.datastore.FacebookPageStore

/** The app's stores that the sharing helpers read: the Facebook page that the shop posts to. */
class AppStore(context: Context) {
    @JvmField
    val facebookPageStore = FacebookPageStore(context)

    val facebookPageInfo: FacebookPageInfo
        get() = facebookPageStore.pageInfoPref.get()
}
