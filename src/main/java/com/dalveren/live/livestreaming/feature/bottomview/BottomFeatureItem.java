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
    COIN("coins", R.string.live_streaming_coin_feature_name, R.drawable.live_streaming_ic_bottom_entrance_coin,
            R.drawable.live_streaming_ic_bottom_entrance_coin),
    CAMERA("camera", R.string.live_streaming_camera_feature_name, R.drawable.live_streaming_ic_bottom_entrance_camera,
            R.drawable.live_streaming_ic_bottom_entrance_camera),
    GREEN_SCREEN("green_screen", R.string.live_streaming_green_screen_feature_name, R.drawable.live_streaming_ic_bottom_entrance_green_screen,
            R.drawable.live_streaming_ic_bottom_entrance_green_screen),
    BEAUTIFY("beautify", R.string.live_streaming_beautify_feature_name, R.drawable.live_streaming_ic_bottom_entrance_beautify,
            R.drawable.live_streaming_ic_bottom_entrance_beautify),
    MAGIC("magic", R.string.live_streaming_magic_feature_name, R.drawable.live_streaming_ic_bottom_entrance_magic,
            R.drawable.live_streaming_ic_bottom_entrance_magic),
    STICKER("sticker", R.string.live_streaming_sticker_feature_name, R.drawable.live_streaming_ic_bottom_entrance_sticker,
            R.drawable.live_streaming_ic_bottom_entrance_sticker),
    FILTER("filter", R.string.live_streaming_filter_feature_name, R.drawable.live_streaming_ic_bottom_entrance_filter,
            R.drawable.live_streaming_ic_bottom_entrance_filter),
    MIRROR("mirror", R.string.live_streaming_preview_mirror_on, R.drawable.live_streaming_ic_bottom_entrance_mirror_on,
            R.drawable.live_streaming_ic_bottom_entrance_mirror_on_small),
    MODERATOR("moderator", R.string.live_streaming_moderator_setting_title, R.drawable.live_streaming_ic_bottom_entrance_moderator,
            R.drawable.live_streaming_ic_bottom_entrance_moderator),
    BLOCK_KEYWORDS("block_keywords", R.string.live_streaming_block_keywords_feature_name, R.drawable.live_streaming_ic_bottom_entrance_block_keywords,
            R.drawable.live_streaming_ic_bottom_entrance_block_keywords),
    PROMOTE("promote", R.string.live_streaming_promote_feature_name, R.drawable.live_streaming_ic_bottom_entrance_promote,
            R.drawable.live_streaming_ic_bottom_entrance_promote),
    INCENTIVE("incentive", R.string.live_streaming_incentive_feature_name, R.drawable.live_streaming_ic_bottom_entrance_incentive,
            R.drawable.live_streaming_ic_bottom_entrance_incentive),
    LIVE_QUALITY("live_quality", R.string.live_streaming_live_quality_feature_name, R.drawable.live_streaming_ic_bottom_entrance_live_quality,
            R.drawable.live_streaming_ic_bottom_entrance_live_quality),
    COMMENT("comment", R.string.live_streaming_comment_feature_name, R.drawable.live_streaming_ic_bottom_entrance_comment,
            R.drawable.live_streaming_ic_bottom_entrance_comment),
    VOUCHER("voucher", R.string.live_streaming_voucher_feature_name, R.drawable.live_streaming_ic_bottom_entrance_voucher,
            R.drawable.live_streaming_ic_bottom_entrance_voucher),
    AUCTION("auction", R.string.live_streaming_auction_feature_name, R.drawable.live_streaming_ic_bottom_entrance_auction,
            R.drawable.live_streaming_ic_bottom_entrance_auction),
    POLLING("polling", R.string.live_streaming_polling_feature_name, R.drawable.live_streaming_ic_bottom_entrance_polling,
            R.drawable.live_streaming_ic_bottom_entrance_polling),
    LUCKY_DRAW("lucky_draw", R.string.live_streaming_lucky_draw_feature_name, R.drawable.live_streaming_ic_bottom_entrance_luckydraw,
            R.drawable.live_streaming_ic_bottom_entrance_luckydraw_small),
    CO_STREAM("co_stream"),
    AUDIO_CALL("audio_call", R.string.live_streaming_audio_call_feature_name, R.drawable.live_streaming_ic_bottom_entrance_audio_call,
            R.drawable.live_streaming_ic_bottom_entrance_audio_call),
    INTRO_REQUEST("intro_request", R.string.live_streaming_intro_request_record_title, R.drawable.live_streaming_ic_bottom_entrance_intro_request,
            R.drawable.live_streaming_ic_bottom_entrance_intro_request),
    SHARE("share", R.string.live_streaming_host_share_panel_title, R.drawable.live_streaming_ic_bottom_entrance_share,
            R.drawable.live_streaming_ic_bottom_entrance_share),
    ITEM_BAG("item_bag", R.string.live_streaming_product_panel_title),
    MORE("more", R.string.live_streaming_more_feature_name, R.drawable.live_streaming_ic_bottom_entrance_more,
            R.drawable.live_streaming_ic_bottom_entrance_more),
    ALL("all", R.string.live_streaming_all_feature_name, R.drawable.live_streaming_ic_bottom_entrance_all,
            R.drawable.live_streaming_ic_bottom_entrance_all);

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

    BottomFeatureItem(String code, int nameId, int entranceIconId, int entranceSmallIconId) {
        this(code, nameId);
        this.entranceIconId = entranceIconId;
        this.entranceSmallIconId = entranceSmallIconId;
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
