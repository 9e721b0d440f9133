/*
 * Consultation details for a telepharmacy chat, with zero or empty defaults; equals comes from the
 * data class, while hashCode and toString are written by hand over the same four fields.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

data class TelepharmacyConvInfo(
    val consultationExpiresAt: Int = 0,
    val teleconsultOrderId: String = "",
    val shopName: String = "",
    @JvmField val shopId: Long = 0
) {
    /**
     * Lists shopId before shopName, the same order the hash uses.
     */
    override fun toString(): String {
        return "TelepharmacyConvInfo(consultationExpiresAt=$consultationExpiresAt, teleconsultOrderId=$teleconsultOrderId, shopId=$shopId, shopName=$shopName)"
    }

    // Hashes shopId before shopName, unlike the constructor order
    override fun hashCode(): Int {
        // Starts from the Int expiry and folds in each field times 31, with Int overflow wrapping;
        // all defaults give 0, since both "" and 0L hash to 0.
        var result = consultationExpiresAt
        result = result * 31 + teleconsultOrderId.hashCode()
        result = result * 31 + shopId.hashCode()
        result = result * 31 + shopName.hashCode()
        return result
    }
}
