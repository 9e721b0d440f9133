/*
 * The chat SDK's reads of the app's resources: a string, or one filled with arguments.
 */
package com.dalveren.chat.sdk.ui.util;

import com.ixtefen.android.appkit.tools.ResourceUtils;

public final class ChatStrings {

    private ChatStrings() {
    }

    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }

    public static String formatString(int id, Object... args) {
        return ResourceUtils.formatString(id, args);
    }
}
