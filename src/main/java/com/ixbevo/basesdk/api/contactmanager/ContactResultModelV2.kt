/*
 * Gson model of one contact: its number, a set of names without duplicates, and the raw data_value
 * JSON, with empty defaults.
 */
package com.ixbevo.basesdk.api.contactmanager

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class ContactResultModelV2(
    @SerializedName("contact_number")
    var contactNumber: String = "",
    @SerializedName("contact_names")
    var contactNames: MutableSet<String> = mutableSetOf(),
    @SerializedName("data_value")
    var dataJson: JsonObject = JsonObject()
)
