/*
 * Gson maps the snake_case JSON keys onto a message id and a sent flag.
 */
package com.dalveren.live.livestreaming.anchor.askhost.network.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AskHostEntity(
  @SerializedName("message_id") var msgId: String?,
  @SerializedName("msg_sent") var msgSent: Boolean?): Serializable
