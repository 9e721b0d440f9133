/*
 * Computes a chat bubble's width pair from its message type: the first value is a width from a
 * per-type ratio, the second an upper width. Both are scaled from the screen width minus a tail
 * width read from resources. Types absent from the ratio maps fall back to fixed defaults.
 */
package com.dalveren.chat.sdk.domain.utils;

import com.dalveren.chat.sdk.data.proto.ChatMessageType;
import com.dalveren.chat.sdk.ui.util.ChatStringUtils;
import com.dalveren.tw.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class BubbleSizeUtils {

    @NotNull
    public static final BubbleSizeUtils instance = new BubbleSizeUtils();
    /**
     * Read from resources once during class initialisation, so it stays fixed for the process.
     */
    public static final int tailWidth = ChatStringUtils.getDimensionPixelSize(R.dimen.chat_tail_width);
    @NotNull
    public static final Map<Integer, Float> typeWidthRatios;
    @NotNull
    public static final Map<Integer, Float> fallbackWidthRatios;

    @NotNull
    public static final Pair<Integer, Integer> calculateBubbleSize(int messageType, boolean showTail) {
        int availableWidth = instance.getMaxBubbleWidth();
        Float widthRatio = BubbleSizeUtils.typeWidthRatios.get(messageType);
        // With no entry in typeWidthRatios the ratio defaults to 0.1, so an available width of
        // 1000 gives 100.
        float ratio = widthRatio != null ? widthRatio.floatValue() : 0.1f;
        int ratioBasedWidth = (int) (ratio * (float) availableWidth);
        // With a tail, the pair is the ratio width and the full available width, with no cap
        // applied.
        if (showTail) {
            return new Pair(Integer.valueOf(ratioBasedWidth), Integer.valueOf(availableWidth));
        }
        // Text keeps 0.8, and money transfer, coin transfer and angbao get fixed ratios before the
        // map is ever consulted.
        float fallbackRatio = 0.8f;
        if (messageType == ChatMessageType.MSG_TYPE_MONEY_TRANSFER.getValue()) {
            fallbackRatio = 0.5f;
        } else {
            int coinTransferType = ChatMessageType.MSG_TYPE_COIN_TRANSFER.getValue();
            if (messageType == coinTransferType) {
                fallbackRatio = 0.6f;
            } else if (messageType == ChatMessageType.MSG_TYPE_ANGBAO.getValue()) {
                fallbackRatio = 0.6f;
            } else if (messageType != ChatMessageType.MSG_TYPE_TEXT.getValue()) {
                Float derived = BubbleSizeUtils.fallbackWidthRatios.get(messageType);
                if (derived != null) {
                    fallbackRatio = derived.floatValue();
                }
            }
        }
        int fallbackWidth = (int) ((float) availableWidth * fallbackRatio);
        // Caps the first value at the upper width: call record at 1000 gives 600 against 600, so
        // (600, 600), while an unlisted type gives (100, 800).
        if (ratioBasedWidth > fallbackWidth) {
            return new Pair(Integer.valueOf(fallbackWidth), Integer.valueOf(fallbackWidth));
        }
        return new Pair(Integer.valueOf(ratioBasedWidth), Integer.valueOf(fallbackWidth));
    }

    public final int getMaxBubbleWidth() {
        return ChatStringUtils.getScreenWidth() - tailWidth;
    }

    static {
        // Both maps hold only the call record type at 0.6, so every other type uses the defaults
        // above.
        ChatMessageType callRecordType = ChatMessageType.MSG_TYPE_CALL_RECORD;
        Float callRecordRatio = 0.6f;
        typeWidthRatios = MapsKt.mapOf(new Pair<>(callRecordType.getValue(), callRecordRatio));
        fallbackWidthRatios = MapsKt.mapOf(new Pair<>(callRecordType.getValue(), callRecordRatio));
    }
}
