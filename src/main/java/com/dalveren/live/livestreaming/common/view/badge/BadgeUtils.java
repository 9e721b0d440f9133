package com.dalveren.live.livestreaming.common.view.badge;

import com.dalveren.live.livestreaming.audience.flexbox.BoxLayoutParams;

/** The count badges of the live pages: their text and their size. */
public final class BadgeUtils {

    public static final int MAX_COUNT = 99;

    private BadgeUtils() {
    }

    /** The count as the badge shows it: past 99 it shows "99+". */
    public static String formatBadgeText(int count) {
        return count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count);
    }

    /**
     * The badge's size for the count: a circle as high as twice the vertical padding for one
     * character, each further character widening it by the horizontal padding.
     */
    public static BoxLayoutParams getBadgeSize(int count, int horizontalPadding, int verticalPadding) {
        int height = 2 * verticalPadding;
        return new BoxLayoutParams(height + (formatBadgeText(count).length() - 1) * horizontalPadding, height);
    }
}
