package com.dalveren.sz.luckyvideo.nativeplayer.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

/**
 * What a short video page is opened with: its React page path, its media (as JSON text), its
 * cover, the player's size and the page's mode, as the navigation's data gives them; the parse
 * steps fill in what the data leaves out.
 */
public class PlayerParams {

    /** The page's cover while its first frame is not shown. */
    public static class CoverConfig {
        public boolean hasCover;
    }

    public static final String MINI_FEED = "MINI_FEED";

    private String rnPath;
    @SerializedName("mediaList")
    private String mediaListJson;
    @SerializedName("coverConfig")
    private String coverConfigJson;
    private String extras;
    private String dataManagerPageId;
    private String scene;
    private String source;
    private String entrance;
    private String coverUrl;
    private int playerIndex;
    private int videoWidth;
    private int videoHeight;
    private int bottomAreaHeight;
    private int bottomLoadingHeight;
    private int bottomLoadingOffsetDp;
    private int mixPageItemMargin;
    private Boolean nativeMode;
    private Boolean fullScreen;
    private Boolean blackBackground;
    private Boolean muted;
    private Boolean customLayout;
    private Boolean preShowContainer;
    public boolean enableMiniFeedNewFirstSlotLoad;
    public boolean enableMiniFeedVideoCardNewFirstSlotLoad;
    public int captureWidth;
    public int captureHeight;

    public transient List<MediaItem> mediaList;
    public transient CoverConfig coverConfig;
    public transient String pageId;
    public transient Bitmap capturedCover;

    public String getRnPath() {
        return rnPath;
    }

    public void setRnPath(String rnPath) {
        this.rnPath = rnPath;
    }

    public String getMediaListJson() {
        return mediaListJson;
    }

    public String getCoverConfigJson() {
        return coverConfigJson;
    }

    public String getDataManagerPageId() {
        return dataManagerPageId;
    }

    public String getScene() {
        return scene;
    }

    public String getSource() {
        return source;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getBottomAreaHeight() {
        return bottomAreaHeight;
    }

    public int getBottomLoadingHeight() {
        return bottomLoadingHeight;
    }

    public int getBottomLoadingOffsetDp() {
        return bottomLoadingOffsetDp;
    }

    public int getMixPageItemMargin() {
        return mixPageItemMargin;
    }

    public boolean isNativeMode() {
        return Boolean.TRUE.equals(nativeMode);
    }

    public boolean isFullScreen() {
        return Boolean.TRUE.equals(fullScreen);
    }

    public boolean isBlackBackground() {
        return Boolean.TRUE.equals(blackBackground);
    }

    public boolean isMuted() {
        return Boolean.TRUE.equals(muted);
    }

    public boolean usesCustomLayout() {
        return Boolean.TRUE.equals(customLayout);
    }

    public boolean isPreShowContainer() {
        return Boolean.TRUE.equals(preShowContainer);
    }

    public boolean isMiniFeed() {
        return MINI_FEED.equals(rnPath);
    }

    public MediaItem getFirstMedia() {
        return mediaList == null || mediaList.isEmpty() ? null : mediaList.get(0);
    }

    /** The page path is written in capitals ("full_screen" is FULL_SCREEN). */
    public void preParse() {
        if (rnPath != null) {
            rnPath = rnPath.trim().toUpperCase(Locale.ROOT);
        }
    }

    /** The extras (JSON text) give the entrance and scene that the data leaves out. */
    public void parseExtras() {
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        JsonElement json = JsonParser.parseString(extras);
        if (!json.isJsonObject()) {
            return;
        }
        JsonObject object = json.getAsJsonObject();
        if (TextUtils.isEmpty(entrance) && object.has("entrance") && object.get("entrance").isJsonPrimitive()) {
            entrance = object.get("entrance").getAsString();
        }
        if (TextUtils.isEmpty(scene) && object.has("scene") && object.get("scene").isJsonPrimitive()) {
            scene = object.get("scene").getAsString();
        }
    }

    /**
     * A player without a size takes the screen's width and a 9:16 height; the bottom area is what
     * the screen has below it, and the bottom loading fills that area unless given.
     */
    public void postParseSizes() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (videoWidth <= 0) {
            videoWidth = metrics.widthPixels;
        }
        if (videoHeight <= 0) {
            videoHeight = videoWidth * 16 / 9;
        }
        if (bottomAreaHeight <= 0) {
            bottomAreaHeight = Math.max(metrics.heightPixels - videoHeight, 0);
        }
        if (bottomLoadingHeight <= 0) {
            bottomLoadingHeight = bottomAreaHeight;
        }
        if (captureWidth <= 0 || captureHeight <= 0) {
            captureWidth = videoWidth;
            captureHeight = videoHeight;
        }
    }

    /** The first-slot loads belong to the mini feed, and the video card one needs the new first slot. */
    public void postParseFlags() {
        if (!isMiniFeed()) {
            enableMiniFeedNewFirstSlotLoad = false;
        }
        if (!enableMiniFeedNewFirstSlotLoad) {
            enableMiniFeedVideoCardNewFirstSlotLoad = false;
        }
    }

    /** The first media's cover stands in for a page cover that the data leaves out. */
    public void postParse() {
        MediaItem first = getFirstMedia();
        if (TextUtils.isEmpty(coverUrl) && first != null) {
            coverUrl = first.getCoverUrl();
        }
    }
}
