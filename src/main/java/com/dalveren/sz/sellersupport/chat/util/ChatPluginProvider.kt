/*
 * Looks up the seller-support chat service through ServiceRouter on every read of chatPlugin, with
 * no caching, using SellerSupportFeatureProvider's chat context.
 */
package com.dalveren.sz.sellersupport.chat.util

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.chatinterface.sellersupport.SellerSupportService
import com.dalveren.sz.sellersupport.SellerSupportFeatureProvider

object ChatPluginProvider {

    val chatPlugin: SellerSupportService
        get() = ServiceRouter.getService(SellerSupportFeatureProvider.chatContext, SellerSupportService::class.java)
}
