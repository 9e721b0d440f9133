/*
 * Stores the state of one chat session in mutable properties, so callers can update a single
 * instance in place instead of copying it.
 */
package com.dalveren.sz.chatbot.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
data class ChatLocalCacheEntity(

    var sessionKey: String,
    var sessionId: String,
    var chatKey:String,
    var queuingAvatar: String,
    var agentAvatar: String,
    var poolingDomain: String,
    var chatbotSessionId: String?,
    var entry: String?,
    var status:Int,
    var statusNum:Long,
    var showFeedback:Boolean,
    var show:Boolean,
    var withResloved:Boolean?,
    var queue_position_max:Long,
    var entryPoint:String?,
    var ratingChangeable:Boolean?,
    var chatUrl:String?,

    ) : BaseBean()
