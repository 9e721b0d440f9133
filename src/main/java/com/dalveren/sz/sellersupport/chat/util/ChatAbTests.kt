/*
 * Resolves chat feature switches from the SDK's AB testing modules. A missing module or any
 * exception counts as not being in the variant.
 */
package com.dalveren.sz.sellersupport.chat.util

import com.dalveren.sdk.SdkProvider

/** AB test selections for chat-related features. */
object ChatAbTests {

    /**
     * Each Lazy is computed on first access and then cached for the life of the process, so later
     * variant changes are not seen.
     */
    val csatUiVariantA: Lazy<Boolean> = lazy { isAbTestVariant("CSAT_Card_UI", "Test A new UI 1") }

    val csatUiVariantB: Lazy<Boolean> = lazy { isAbTestVariant("CSAT_Card_UI", "Test B new UI 2 wireframe") }

    /**
     * Variant B is looked up only when A is false.
     */
    val csatUiEnabled: Lazy<Boolean> = lazy { csatUiVariantA.value || csatUiVariantB.value }

    // Falls back to the second AB testing module when the variant lookup does not match
    val addToCartButtonEnabled: Lazy<Boolean> = lazy {
        // With the toggle off, neither AB module is queried.
        if (!FeatureToggles.addToCartToggle.value) false
        else isAbTestVariant("chat_add_to_cart_btn", "atc") || (try {
            SdkProvider.getModules()?.abTestingChecker?.isVariant("chat_add_to_cart_btn", "atc") == true
        } catch (e: Exception) {
            false
        })
    }

    val singlePriceEnabled: Lazy<Boolean> = lazy {
        isAbTestVariant("Item_Price_Range_item_list", "single_price") || (try {
            SdkProvider.getModules()?.abTestingChecker?.isVariant("Item_Price_Range_item_list", "single_price") == true
        } catch (e: Exception) {
            false
        })
    }

    fun isCsatSubmitButtonRemoved(): Boolean = isAbTestVariant("remove_csat_submit_button_app", "on")

    fun isAbTestVariant(key: String, value: String): Boolean = try {
        SdkProvider.getModules()?.abTesting?.getVariant(key) == value
    } catch (e: Exception) {
        false
    }
}
