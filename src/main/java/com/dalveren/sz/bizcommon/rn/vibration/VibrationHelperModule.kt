/*
 * React Native bridge module with one call, vibrate, that reads a JSON string into VibrationParams
 * and plays a short vibration when the type is light. Any failure along the way is logged and
 * swallowed, so the JavaScript caller gets no result or error back.
 */
package com.dalveren.sz.bizcommon.rn.vibration

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.sdk.util.GsonHolder
import com.dalveren.sz.bizcommon.logger.ErrorLogger

class VibrationHelperModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return NAME
    }

    /**
     * Returning true lets this module replace another module registered under the same name.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    @ReactMethod
    fun vibrate(params: String?) {
        try {
            val vibrationParams = GsonHolder.gson.fromJson(params, VibrationParams::class.java)
            val vibrator = reactApplicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // TYPE_LIGHT is the only type handled, so any other type does nothing.
            when (vibrationParams.getType()) {
                TYPE_LIGHT -> {
                    // API 26 and later take a VibrationEffect with an amplitude; older devices get
                    // the duration-only call and no amplitude.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                LIGHT_DURATION,
                                LIGHT_AMPLITUDE
                            )
                        )
                    } else {
                        vibrator.vibrate(LIGHT_DURATION)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Falls back to the tag when the throwable has no message.
            ErrorLogger.log(throwable.message ?: TAG)
        }
    }

    companion object {
        const val NAME = "VibrationHelperModule"
        const val TAG = "VibrationHelperModule"
        const val TYPE_LIGHT = 0
        /**
         * 25 ms long, at amplitude 75.
         */
        const val LIGHT_DURATION = 25L
        const val LIGHT_AMPLITUDE = 75
    }
}
