/*
 * Declares what a host app supplies to the tracker: tokens, identifiers, versions, extra maps and
 * per-event experiment data, all nullable.
 */
package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.model.AbtestExperimentsData

interface ShopeeTrackerConfigInterface {
    fun getToken(): String?

    fun getShortDfpToken(): String?

    fun getFingerPrint(): String?

    fun getAppsflyerId(): String?

    fun getUserId(): Long?

    fun getSignature(): String?

    fun getRNVersion(): String?

    fun getSecurityData(): Map<String, Any>?

    fun getExtraData(): Map<String, Any>?

    fun getExpData(event: String): AbtestExperimentsData?

    val afPreInstallName: String?
        get() = null

    /**
     * Both pre-install names default to null, so implementers override them only when they have a
     * value.
     */
    val mmpPreInstallName: String?
        get() = null
}
