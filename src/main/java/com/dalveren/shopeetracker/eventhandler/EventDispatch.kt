/*
 * Counts logged events per type against the strategies in EventTypeStrategyManager and asks
 * EventSenderManager to send that type once the count threshold and the minimum interval are both
 * met; it also forwards records to the tracker's read-validate hook and to the optional validator.
 */
package com.dalveren.shopeetracker.eventhandler

import android.os.SystemClock
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.validate.ValidatorHolder

object EventDispatch {

    fun dispatchReadValidate(model: String) {
        ShopeeTracker.getInstance().readValidateData(model)
    }

    fun dispatchStrategy(type: Int, count: Int = 1) {
        if (!checkNeedSendImmediately(type, count)) {
            return
        }
        ShopeeTracker.getInstance().handler?.info("TrackingSDK trigger Strategy type: $type")
        EventSenderManager.sendEventByType(type)
    }

    fun dispatchBatch(type: Int, count: Int) {
        dispatchStrategy(type, count)
    }

    fun checkNeedSendImmediately(type: Int, count: Int = 1): Boolean {
        // Unknown types never trigger a send; for known types the count grows even when no send
        // follows.
        val strategy = EventTypeStrategyManager.dic[type] ?: return false
        strategy.currentCount += count

        // check current count
        if (strategy.currentCount < strategy.threshold) {
            return false
        }
        // check current interval
        val curTime = SystemClock.elapsedRealtime()
        // interval is in seconds and is compared with elapsedRealtime milliseconds.
        if (curTime - strategy.lastSendTime < strategy.interval * 1000) {
            return false
        }
        strategy.lastSendTime = curTime
        // Example: a count of 11 with sendCount 10 leaves 1 pending; a larger sendCount clamps the
        // count to 0.
        strategy.currentCount = if (strategy.currentCount - strategy.sendCount >= 0) {
            strategy.currentCount - strategy.sendCount
        } else {
            0
        }
        return true
    }

    fun validate(model: String): Boolean {
        // With no validator installed, every record passes.
        return ValidatorHolder.validator?.validate(model) ?: true
    }
}
