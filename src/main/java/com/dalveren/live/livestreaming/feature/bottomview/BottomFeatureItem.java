package com.dalveren.live.livestreaming.feature.bottomview;

import com.dalveren.tw.dfpluginshopee7.R;

import java.util.HashMap;

/**
 * The entries of the live room's bottom bar. Each has the code that the server's tool lists and
 * the feature stores name it by, and the state the bar draws it with: a badge count (-1 none, 0 a
 * dot, more a number), a text mark such as "new", whether it is shown, and its extra settings
 * (enable, switch_toggle, view_alpha, ...). The state is static: it lasts while the process does,
 * until the host screen resets it.
 */
public enum BottomFeatureItem {
    COIN("coin"),
    CAMERA("camera"),
    GREEN_SCREEN("green_screen"),
    BEAUTIFY("beautify"),
    MAGIC("magic"),
    STICKER("sticker"),
    FILTER("filter"),
    MIRROR("mirror"),
    MODERATOR("moderator"),
    BLOCK_KEYWORDS("block_keywords"),
    PROMOTE("promote"),
    INCENTIVE("incentive"),
    LIVE_QUALITY("live_quality"),
    COMMENT("comment"),
    VOUCHER("voucher"),
    AUCTION("auction"),
    POLLING("polling"),
    LUCKY_DRAW("lucky_draw"),
    CO_STREAM("co_stream"),
    AUDIO_CALL("audio_call"),
    INTRO_REQUEST("intro_request"),
    SHARE("share"),
    ITEM_BAG("item_bag", R.string.live_streaming_product_panel_title),
    MORE("more"),
    ALL("all");

    public static final Companion Companion = new Companion();

    private final String mCode;
    /** The name's string resource, and the icons that the bar, its small bar and the all-tools panel show. */
    private int nameId;
    private int entranceIconId;
    private int previewIconId;
    private int entranceSmallIconId;
    private int allPanelIconId;
    private int badgeCount = -1;
    private String textMark = "";
    private boolean shown = true;
    private final HashMap<String, Object> extra = new HashMap<>();

    BottomFeatureItem(String code) {
        this.mCode = code;
    }

    BottomFeatureItem(String code, int nameId) {
        this(code);
        this.nameId = nameId;
    }

    public String getMCode() {
        return mCode;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getEntranceIconId() {
        return entranceIconId;
    }

    public int getEntranceSmallIconId() {
        return entranceSmallIconId;
    }

    /** The icon of the entrance in the preview's bar. */
    public void setPreviewIconId(int previewIconId) {
        this.previewIconId = previewIconId;
    }

    public void setEntranceIconId(int entranceIconId) {
        this.entranceIconId = entranceIconId;
    }

    public void setEntranceSmallIconId(int entranceSmallIconId) {
        this.entranceSmallIconId = entranceSmallIconId;
    }

    public void setAllPanelIconId(int allPanelIconId) {
        this.allPanelIconId = allPanelIconId;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getTextMark() {
        return textMark;
    }

    /** The item's extra setting of that key, or null. */
    public Object getExtra(String key) {
        return extra.get(key);
    }

    public void setTextMark(String textMark) {
        this.textMark = textMark;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The item of that code among the given ones, or null. */
    public static BottomFeatureItem fromCode(String code, BottomFeatureItem[] items) {
        for (BottomFeatureItem item : items) {
            if (item.mCode.equals(code)) {
                return item;
            }
        }
        return null;
    }

    public static BottomFeatureItem getTargetItemByCode(String code) {
        return fromCode(code, values());
    }

    /** Puts every item back to its first state: no badge, no mark, shown, no extra settings. */
    public static void resetAllFeature() {
        for (BottomFeatureItem item : values()) {
            item.badgeCount = -1;
            item.textMark = "";
            item.shown = true;
            item.extra.clear();
        }
    }

    public static final class Companion {
        public void setExtra(BottomFeatureItem item, String key, Object value) {
            item.extra.put(key, value);
        }
    }
}
