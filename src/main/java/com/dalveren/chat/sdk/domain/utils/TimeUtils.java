package com.dalveren.chat.sdk.domain.utils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.ui.util.ChatHelper;
import com.dalveren.chat.sdk.ui.util.ChatLogger;

import org.jetbrains.annotations.NotNull;

public final class TimeUtils {

    @NotNull
    public static final TimeUtils instance = new TimeUtils();

    /**
     * Returns false when the check is disabled, timeStamp is zero or negative, or anything is
     * thrown.
     */
    public final boolean isTimeExpired(int expireSecond, long timeStamp) {
        ChatHelper helper = ChatHelper.INSTANCE;
        boolean result = false;
        Boolean expired;
        try {
            if (!ChatSdk.config.isTimeCheckEnabled()) {
                return false;
            }
            // Widened to long before multiplying. With expireSecond 60 the limit is 60000, so a
            // timeStamp 60000 ms or more in the past counts as expired.
            expired = (timeStamp > 0) && System.currentTimeMillis() - timeStamp >= expireSecond * 1000L;
        } catch (Throwable e) {
            AppLogger.d(e);
            ChatLogger.i(e);
            expired = null;
        }
        return expired != null ? expired : result;
    }
}
