package com.dalveren.live.livestreaming.feature.bottomview;

import java.util.List;

/**
 * Turns the config's list of feature codes into bottom bar items, in order; "more_button" is the
 * more entrance, unknown codes are skipped.
 */
public final class BottomFeatureListParser {
    public static final BottomFeatureListParser INSTANCE = new BottomFeatureListParser();

    private BottomFeatureListParser() {
    }

    public void parse(List<String> codes, List<BottomFeatureItem> into) {
        for (String code : codes) {
            BottomFeatureItem item = "more_button".equals(code) ? BottomFeatureItem.MORE
                    : BottomFeatureItem.getTargetItemByCode(code);
            if (item != null && !into.contains(item)) {
                into.add(item);
            }
        }
    }
}
