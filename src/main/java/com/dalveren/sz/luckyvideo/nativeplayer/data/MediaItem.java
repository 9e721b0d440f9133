package com.dalveren.sz.luckyvideo.nativeplayer.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sdk.util.GsonProvider;

/** One media of a short video page, as the page's data gives it, and what its player keeps of it. */
public class MediaItem {

    /** The extra data of a media, as its JSON text gives it. */
    public static class Extra {
        public boolean keepPlayingInBackground;
    }

    private String videoId;
    private String videoUrl;
    private String mediaType;
    private String coverPath;
    private String coverUrl;
    private String extraJson;
    private String bindMode;

    public transient String source;
    public transient String scene;
    public transient boolean muted;
    public transient String pageId;
    public transient int width;
    public transient int height;
    public transient int playerIndex;
    public transient boolean imageMode;
    public transient Bitmap coverBitmap;
    public transient Bitmap firstFrameBitmap;
    public transient int coverWidth;
    public transient int coverHeight;
    private transient Extra extra;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setBindMode(String bindMode) {
        this.bindMode = bindMode;
    }

    /** Ties the media to the player of that index on that page. */
    public void bindPage(int playerIndex, String pageId) {
        this.playerIndex = playerIndex;
        this.pageId = pageId;
    }

    public boolean isVideo() {
        return Type.video.name().equals(mediaType);
    }

    public boolean isImage() {
        return Type.image.name().equals(mediaType);
    }

    /** What the media's extra data says; it is read once, when first asked. */
    public boolean keepPlayingInBackground() {
        if (extra == null && !TextUtils.isEmpty(extraJson)) {
            extra = GsonProvider.gson.parseObject(extraJson, Extra.class);
        }
        return extra != null && extra.keepPlayingInBackground;
    }

    @Override
    public String toString() {
        return "MediaItem{" + mediaType + " " + videoId + " " + videoUrl + "}";
    }
}
