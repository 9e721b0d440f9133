package com.dalveren.mpidspeechtotext.data

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory

object UploadApm {
    fun upload(data: ApmData) {
        // Events are dropped silently until the tracker is initialized.
        if (!ShopeeTracker.isInitialized()) {
            return
        }
        // The sub type is read but the APM type is always the same
        data.subType
        // For example, app id 12 gives type 1206.
        data.apmType = ShopeeTracker.getInstance().trackingMeta.appId * 100 + 6
        TrackerFactory.getPerformance().log(data)
    }
}
