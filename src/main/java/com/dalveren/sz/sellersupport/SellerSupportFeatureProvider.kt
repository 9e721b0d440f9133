package com.dalveren.sz.sellersupport

import android.content.Context

/** The seller-support feature's hold on the chat: the context its services are looked up in. */
object SellerSupportFeatureProvider {
    @Volatile
    var chatContext: Context? = null
}
