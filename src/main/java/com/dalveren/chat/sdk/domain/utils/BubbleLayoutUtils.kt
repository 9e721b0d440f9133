/*
 * Sizes chat message bubbles as fractions of the screen width minus the bubble tail.
 * calculateBubbleSize fits content into a box bounded by aspect-ratio limits, then subtracts the
 * view's margins. applyBubbleSize runs that calculation and writes the result to the view's layout
 * params only when the size changed. computeBubbleSize separately returns a width and a width cap
 * for a message type. All three measure from getAvailableWidth.
 */
package com.dalveren.chat.sdk.domain.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.data.proto.ChatMessageType
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.tw.R
import kotlin.math.min

public object BubbleLayoutUtils {

    /**
     * Read once, when the object is first initialised; every available-width calculation subtracts
     * it.
     */
    public val tailWidth: Int = ChatStrings.getDimensionPixelSize(R.dimen.chat_sdk_tail_width)

    /**
     * Computed on first use and then cached; only the wide-bubble path of computeBubbleSize reads
     * it.
     */
    public val BubbleMaxWidth: Int by lazy { ChatStrings.BubbleMaxWidth() }

    /**
     * Primary width ratio for each type value; any type not listed gets 0.1.
     */
    private val ratiosByType : Map<Int, Float> = mapOf(
        ChatMessageType.MSG_TYPE_CALL_RECORD.value to 0.6f,
    )

    /**
     * Cap ratio used only for types that none of the explicit cases in computeBubbleSize match;
     * unlisted types fall back to 0.8.
     */
    private val ratiosByTypeSecondary : Map<Int, Float> = mapOf(
        ChatMessageType.MSG_TYPE_CALL_RECORD.value to 0.6f,
    )

    // Message types whose received bubbles may take the wider width
    private val cappedTypes: Set<Int> = setOf(0, 2015, 1, 2237)

    // Types among those not limited by BubbleMaxWidth
    private val uncappedTypes: Set<Int> = setOf(1, 2237)

    @JvmStatic
    public fun applyBubbleSize(
        bubbleView: View,
        isOwnMessage: Boolean,
        contentWidth: Int,
        contentHeight: Int,
        maxSize: Int
    ): Pair<Int, Int> {
        val (targetWidth, targetHeight) = calculateBubbleSize(
            bubbleView,
            isOwnMessage,
            contentWidth,
            contentHeight,
            maxSize
        )

        // A view without layout params counts as 0x0, so any nonzero target forces an update.
        val currentWidth = bubbleView.layoutParams?.width ?: 0
        val currentHeight = bubbleView.layoutParams?.height ?: 0

        // Params are only touched when the size differs, so calls with unchanged content cause no
        // extra layout pass.
        if (targetWidth != currentWidth || targetHeight != currentHeight) {
            if (bubbleView.layoutParams == null) {
                // Assigning params through the setter already schedules a layout, unlike the
                // in-place mutation below.
                bubbleView.layoutParams = FrameLayout.LayoutParams(
                    targetWidth,
                    targetHeight
                )
            } else {
                bubbleView.layoutParams.width = targetWidth
                bubbleView.layoutParams.height = targetHeight
                // Changing width and height fields in place does not trigger layout by itself, so
                // it is requested explicitly.
                bubbleView.requestLayout()
            }
        }

        return Pair(targetWidth, targetHeight)
    }

    @JvmStatic
    public fun computeBubbleSize(
        type: Int,
        isOwnMessage: Boolean,
        wantsMatch: Boolean = false
    ): Pair<Int, Int> {
        val availableWidth = getAvailableWidth()

        val primaryRatio = ratiosByType[type] ?: 0.1f
        // With an available width of 1000, a call record gets width 600 and any unlisted type gets
        // 100.
        val width = (availableWidth * primaryRatio).toInt()
        if (wantsMatch) {
            // With wantsMatch, the cap is the full available width and the width is not clamped.
            return Pair(width, availableWidth)
        }

        val secondaryRatio = when {
            type == ChatMessageType.MSG_TYPE_MONEY_TRANSFER.value -> 0.5f
            type == ChatMessageType.MSG_TYPE_COIN_TRANSFER.value ||
            type == ChatMessageType.MSG_TYPE_ANGBAO.value -> 0.6f
            type == ChatMessageType.MSG_TYPE_TEXT.value -> 0.8f
            else -> ratiosByTypeSecondary[type] ?: 0.8f
        }

        // Wide bubbles apply only to received messages of the listed types. They use 92% of the
        // available width, further limited by BubbleMaxWidth unless the type is also in
        // uncappedTypes.
        val maxWithRatio = if (ChatSdk.isWideBubbleEnabled() && !isOwnMessage && type in cappedTypes) {
            val rawWidth = (availableWidth * 0.92f).toInt()
            if (type !in uncappedTypes) {
                min(rawWidth, BubbleMaxWidth)
            } else {
                rawWidth
            }
        } else {
            val baseSize = availableWidth * secondaryRatio
            baseSize.toInt()
        }

        // Width is clamped to the cap, and the cap is always the second value. With wide bubbles
        // off and a width of 1000, a text message gives (100, 800) and a call record gives (600,
        // 600).
        return if (width > maxWithRatio) {
            Pair(maxWithRatio, maxWithRatio)
        } else {
            Pair(width, maxWithRatio)
        }
    }

    @JvmStatic
    public fun calculateBubbleSize(
        bubbleView: View,
        isOwnMessage: Boolean,
        contentWidth: Int,
        contentHeight: Int,
        maxSize: Int
    ): Pair<Int, Int> {
        // Limits are fractions of the available width, and own messages may grow larger. The
        // aspect bounds are percentMax/0.25, which is 3.68 for own messages and 3.0 otherwise,
        // plus their reciprocals.
        val percentMax = if (isOwnMessage) 0.92f else 0.75f
        val percentMin = 0.25f
        val percentSquare = percentMax
        val percentMaxAspectRatio = (percentSquare / percentMin)
        val percentMinAspectRatio = 1 / percentMaxAspectRatio

        // A zero dimension counts as square, so the content lands in the in-range branch below.
        val imageAspectRatio = if (contentHeight == 0 || contentWidth == 0) {
            1f
        } else {
            contentWidth.toFloat() / contentHeight
        }

        var (measuredWidth, measuredHeight) = when {
            // In range, the longer side takes the scale and the other side follows the ratio. For
            // a received message at width 1000, 400x200 content has ratio 2 and gives 750x375.
            imageAspectRatio in percentMinAspectRatio..percentMaxAspectRatio -> {
                if (contentWidth == 0 || contentHeight == 0) {
                    val width = getAvailableWidth() * percentSquare
                    Pair(width, width)
                } else {
                    val scale = getAvailableWidth() * percentSquare
                    if (contentWidth > contentHeight) {
                        Pair(scale, scale / imageAspectRatio)
                    } else {
                        Pair(scale * imageAspectRatio, scale)
                    }
                }
            }

            // Content taller than the bound gets a fixed narrow, tall box, for example 250x750 for
            // a received message at width 1000.
            imageAspectRatio < percentMinAspectRatio -> {
                Pair(getAvailableWidth() * percentMin, getAvailableWidth() * percentMax)
            }

            else -> {
                // Content wider than the bound gets the same box turned sideways.
                Pair(getAvailableWidth() * percentMax, getAvailableWidth() * percentMin)
            }
        }

        // A positive maxSize acts as a lower bound on height; 0 or less leaves the height
        // unchanged.
        if (maxSize > 0 && measuredHeight < maxSize) {
            measuredHeight = maxSize.toFloat()
        }
        // Margins are read only from MarginLayoutParams; other or missing params count as zero.
        val startMargin =
            (bubbleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val endMargin =
            (bubbleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val topMargin =
            (bubbleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val bottomMargin =
            (bubbleView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val marginHorizontal = startMargin + endMargin
        val marginVertical = topMargin + bottomMargin
        // Floats are truncated before the margins are removed, so the view plus its margins spans
        // the measured box.
        val targetWidth = measuredWidth.toInt() - marginHorizontal
        val targetHeight = measuredHeight.toInt() - marginVertical

        return Pair(targetWidth, targetHeight)
    }

    /**
     * Recomputed on each call from the current screen width, so calculateBubbleSize reads it
     * several times.
     */
    public fun getAvailableWidth(): Int {
        return ChatStrings.getScreenWidth() - tailWidth
    }
}
