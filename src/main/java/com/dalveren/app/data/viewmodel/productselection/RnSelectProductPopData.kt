/*
 * Holds the JSON result from the product-selection page: a status code, the chosen items, the
 * pass-back data and whether a message was sent. Every field is nullable, so readers must allow
 * for missing keys.
 */
package com.dalveren.app.data.viewmodel.productselection

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.chat.ItemV2

data class RnSelectProductPopData(
    @SerializedName("status")
    val status: Int?,

    @SerializedName("products")
    val products: List<ItemV2>?,

    @SerializedName("pass_back")
    val passBackParam: RnSelectProductPassBackParam?,

    @SerializedName("has_sent_msg")
    val hasSentMsg: Boolean?
) {
    /**
     * status is read as a plain Int, so it may hold a code that none of these constants match.
     */
    enum class StatusType(val value: Int) {
        SEND_SUCCESS(0),
        SEND_FAIL(1),
        PAGE_CLOSE(2)
    }
}
