package com.dalveren.shopeetracker.utils

import com.dalveren.shopeetracker.ShopeeTracker

object ADIDHelper {
    /** The advertising id from the tracking meta; empty when the device gives none. */
    fun getAdvertisingId(): String = ShopeeTracker.getInstance().trackingMeta.advertising_id.orEmpty()
}
