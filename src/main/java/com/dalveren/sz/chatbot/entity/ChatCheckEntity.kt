/*
 * Carries a chat check result whose property names match JSON keys directly, with no renaming
 * annotations.
 */
package com.dalveren.sz.chatbot.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
data class ChatCheckEntity(
    val is_exist: Int,
    val status: Int,
    val queue_position: String,
    val agent_name: String,
    val queue_position_max: Long
) : BaseBean()
