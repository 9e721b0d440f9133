/*
 * Records, for each guide key, the session ids in which that guide was already shown. contains
 * checks a key and session pair, and put records one. Six of the seven key constants get an empty
 * set up front. Any other key, including KEY_ANCHOR_FEATURE_CORNER_MARK, gets its set created on
 * its first put.
 */
package com.dalveren.live.livestreaming.anchor.store;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@Keep
public class UserGuideShownData implements Serializable {
    public static final String KEY_ANCHOR_FEATURE_CORNER_MARK = "anchor_feature_corner_mark";
    public static final String ANCHOR_BOTTOM_ALL_MARK = "anchor_bottom_all_mark";
    public static final String KEY_SLIDE_PAGE = "slide_screen";
    public static final String KEY_CLEAN_MODE_RESUME_BTN = "clean_mode_resume_btn";
    public static final String KEY_CLEAN_MODE_CLEAN_BTN = "clean_mode_clean_btn";

    public static final String KEY_ANCHOR_PRODUCT_ENTRY = "anchor_product_panel_entry";
    public static final String KEY_ANCHOR_CORNER_MARK_COINS_SETTING_ENTRY = "anchor_feature_coins_settings_corner_mark";

    /**
     * Session ids are stored as decimal strings. For example, 42 is kept as "42".
     */
    private final Map<String, HashSet<String>> mRecords = new HashMap<>();

    public UserGuideShownData() {
        mRecords.put(ANCHOR_BOTTOM_ALL_MARK, new HashSet<>());
        mRecords.put(KEY_SLIDE_PAGE, new HashSet<>());
        mRecords.put(KEY_CLEAN_MODE_RESUME_BTN, new HashSet<>());
        mRecords.put(KEY_CLEAN_MODE_CLEAN_BTN, new HashSet<>());
        mRecords.put(KEY_ANCHOR_PRODUCT_ENTRY, new HashSet<>());
        mRecords.put(KEY_ANCHOR_CORNER_MARK_COINS_SETTING_ENTRY, new HashSet<>());
    }

    public boolean contains(String key, long sessionId) {
        HashSet<String> sessions = mRecords.get(key);
        // An unknown key yields false rather than an error. After put("slide_screen", 42),
        // contains("slide_screen", 42) is true and contains("slide_screen", 43) is false.
        return sessions != null && sessions.contains(String.valueOf(sessionId));
    }

    public void put(String key, long sessionId) {
        HashSet<String> sessions = mRecords.get(key);
        if (sessions == null) {
            sessions = new HashSet<>();
        }
        // Adding the same session twice has no further effect, because the HashSet ignores
        // duplicates.
        sessions.add(String.valueOf(sessionId));
        // Needed only when the set was just created. For an existing key it stores the same set
        // again.
        mRecords.put(key, sessions);
    }
}
