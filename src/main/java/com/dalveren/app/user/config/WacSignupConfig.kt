package com.dalveren.app.user.config

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.whatsapp.helper.CachedValue
import com.dalveren.app.ui.auth2.whatsapp.helper.CachedValues
import com.dalveren.app.util.toggle.user.UserToggleFactory
import com.dalveren.app.util.tracker.UserTracker

object WacSignupConfig {
    // A/B test cache variable holders
    @Volatile
    private var cachedRemoveWacSignupAbt: String? = null

    @Volatile
    private var cachedImproveWacLoginAbt: String? = null

    // True only for the improve_wac_login treatment group when WAC v2 is supported on the RN side.
    // The A/B group is fetched once with double-checked locking.
    @JvmField
    val improveWacV2Helper: CachedValue<Boolean> = CachedValues.of {
        // An empty group counts as not fetched. A failed or empty lookup is therefore retried on
        // every evaluation.
        if (cachedImproveWacLoginAbt.isNullOrEmpty()) {
            // This is the same monitor as `this` in getRemoveWacSignupAbt, so the two group
            // fetches never run in parallel.
            synchronized(WacSignupConfig) {
                try {
                    if (cachedImproveWacLoginAbt.isNullOrEmpty()) {
                        cachedImproveWacLoginAbt = ShopeeApplication.get().component.abTestManager().getGroup("improve_wac_login")
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // If the fetch threw, the field stays null and "" is used, which yields false below.
        val abtFlag = cachedImproveWacLoginAbt ?: ""
        UserTracker.logger().info("[wac_improve] abt_improve=$abtFlag")
        if (abtFlag != "improve_wac_treatment1") return@of false
        // This is queried only for improve_wac_treatment1. A throw here is not caught inside this
        // block.
        val rnFlag = ShopeeApplication.get().component.rnFeatureManager().isSupported("supportWacV2")
        UserTracker.logger().info("[wac_improve] rn_wac_v2=$rnFlag")
        rnFlag
    }

    // Fetches the remove_wac_signup A/B group once, with double-checked locking
    fun getRemoveWacSignupAbt(): String {
        try {
            if (cachedRemoveWacSignupAbt.isNullOrEmpty()) {
                synchronized(this) {
                    if (cachedRemoveWacSignupAbt.isNullOrEmpty()) {
                        cachedRemoveWacSignupAbt = ShopeeApplication.get().component.abTestManager().getGroup("remove_wac_signup")
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // Returns "" when the lookup threw or returned null.
        return cachedRemoveWacSignupAbt ?: ""
    }

    /**
     * A fresh toggle is built from wac_ft on each call. Any throw, including from logging, returns
     * false.
     */
    fun isWacSignupEnabled(wac_ft: String): Boolean {
        return try {
            // 1 - fetch the wac ft
            var isEnabled = UserToggleFactory.create(
                2,
                null,
                wac_ft,
                false
            ).isEnabled()
            UserTracker.logger().info("[wac_improve] ft=$isEnabled")

            // 2 - check the remove_wac_signup AB test
            if (isEnabled) {
                val removeFlag = getRemoveWacSignupAbt()
                UserTracker.logger().info("[wac_improve] abt_remove=$removeFlag")
                // Signup stays enabled unless the group is exactly remove_wac_signup_treatment. A
                // failed fetch ("") leaves it enabled.
                isEnabled = removeFlag != "remove_wac_signup_treatment"
            } else {
                return isEnabled // The toggle is off for this customer - return false.
            }

            isEnabled
        } catch (e: Throwable) {
            UserTracker.logger().error(e, "[wac_improve] config failed")
            false
        }
    }
}
