/*
 * Payload of the check response, giving the seconds until the next availability, the interval in
 * seconds and a Long policy; each may be null.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class CheckUsernameResponseData(
    @SerializedName("seconds_until_next_available") val secondsUntilNextAvailable: Int?,

    @SerializedName("interval_seconds") val intervalInSeconds: Int?,

    @SerializedName("policy") val policy: Long?
)
