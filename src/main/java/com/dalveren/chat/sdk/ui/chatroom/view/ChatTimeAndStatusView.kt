/*
 * Renders a chat message's timestamp and a delivery-status icon side by side. bind picks which
 * time to show, formats it through ChatSdk and maps the message to a Status that selects the icon.
 * setDarkMode switches the text colour and the icon variants. The last Status is kept in a field
 * so that a dark-mode change can redraw the icon without binding again.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.tw.R

class ChatTimeAndStatusView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val statusIcon: ImageView
    // Starts as INVISIBLE, so the icon keeps its space but shows nothing until bind runs.
    // setDarkMode reapplies whatever value this holds.
    private var status: Status = Status.INVISIBLE
    private var darkMode: Boolean = false

    // Makes one full turn around the icon's centre every 1000 ms, slowing toward the end of each
    // turn and repeating until it is cleared.
    private val sendingAnimation: RotateAnimation =
        RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        ).apply {
            duration = 1000
            interpolator = DecelerateInterpolator()
            repeatCount = Animation.INFINITE
        }

    enum class Status(val code: Int) {
        UNKNOWN(0),
        GONE(1),
        INVISIBLE(2),
        SENDING(3),
        SENT(4),
        DELIVERED(5),
        READ(6),
    }

    init {
        View.inflate(context, R.layout.chat_sdk_chat_time_and_status_layout, this)
        statusIcon = findViewById(R.id.icon_sent)
        orientation = HORIZONTAL
    }

    private fun setStatus(status: Status) {
        this.status = status
        // Any status other than SENDING clears a rotation left over from an earlier SENDING bind,
        // so a sent or read icon does not keep spinning.
        if (status != Status.SENDING) {
            statusIcon.clearAnimation()
        }

        when (status) {
            // UNKNOWN and INVISIBLE keep the icon's space so the time text does not shift, while
            // GONE removes the space.
            Status.UNKNOWN -> statusIcon.visibility = View.INVISIBLE
            Status.GONE -> statusIcon.visibility = View.GONE
            Status.INVISIBLE -> statusIcon.visibility = View.INVISIBLE
            Status.SENDING -> {
                statusIcon.animation = sendingAnimation
                statusIcon.setImageResource(
                    if (darkMode) R.drawable.chat_sdk_ic_msg_sending_dark else R.drawable.chat_sdk_ic_msg_sending,
                )
                statusIcon.visibility = View.VISIBLE
            }
            Status.SENT -> {
                // Dark mode takes priority here. Only in light mode does the status callback
                // choose between the new and the old sent icon.
                statusIcon.setImageResource(
                    if (darkMode) R.drawable.chat_sdk_ic_msg_sent_dark else if (ChatSdk.statusCallback.useNewSentIcon()) R.drawable.chat_sdk_ic_msg_sent_new else R.drawable.chat_sdk_ic_msg_sent,
                )
                statusIcon.visibility = View.VISIBLE
            }
            Status.DELIVERED -> {
                statusIcon.setImageResource(
                    if (darkMode) R.drawable.chat_sdk_ic_msg_delivered_dark else R.drawable.chat_sdk_ic_msg_delivered,
                )
                statusIcon.visibility = View.VISIBLE
            }
            Status.READ -> {
                statusIcon.setImageResource(
                    if (darkMode) R.drawable.chat_sdk_ic_msg_read_dark else R.drawable.chat_sdk_ic_msg_read,
                )
                statusIcon.visibility = View.VISIBLE
            }
        }
    }

    private fun setTime(time: Int?) {
        val textView = findViewById<TextView>(R.id.chat_time)
        // A null time, or a null ChatSdk.connection, leaves the time text empty.
        val timeStr = time?.let {
            val timeFormat = ChatSdk.statusCallback.getTimeFormat()
            ChatSdk.connection?.getString(it, timeFormat)
        } ?: ""
        textView.text = timeStr
    }

    fun bind(message: ChatMessage2) {
        // timeOverride shows the time whatever the status. Otherwise status 3, codes above 8 and
        // negative codes show no time, so a message with status 3 gets an empty time text.
        val showTime = if (message.timeOverride) {
            message.time
        } else {
            // Only these status codes show the time
            when (message.status) {
                0, 1, 2, 4, 5, 6, 7, 8 -> message.time
                else -> null
            }
        }

        setTime(showTime)
        setStatus(MessageStatusMapper.resolveStatus(message))
    }

    fun setDarkMode(enabled: Boolean) {
        val timeTextView = findViewById<TextView>(R.id.chat_time)
        // The text colour is reset on every call, but the icon is redrawn only when the mode
        // actually changes.
        timeTextView.setTextColor(
            ChatStrings.getColor(if (enabled) R.color.white else R.color.black40),
        )
        if (darkMode != enabled) {
            darkMode = enabled
            // Reapply current status to update icon colour.
            setStatus(status)
        }
    }
}
