/*
 * Holds the state of one feed publish flow in a single ConstantEntity behind a lazily created
 * shared instance. Callers read and write that entity through getters and setters, several of
 * which replace null with an empty value or create the object on first use. ConstantEntity is
 * Parcelable, so the whole state can be placed in a Bundle and put back by restoreFromBundle after
 * the process is recreated. Only getInstance and the element-touch methods are synchronized; the
 * other accessors read and write the shared entity without locking.
 */
package com.dalveren.feeds.feedlibrary.util;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.feeds.feedlibrary.data.entity.ImageCompressUploadParams;
import com.dalveren.feeds.feedlibrary.data.entity.ImageSizeEntity;
import com.dalveren.feeds.feedlibrary.data.entity.MediaCompressParam;
import com.dalveren.feeds.feedlibrary.data.entity.OriginImageInfo;
import com.dalveren.feeds.feedlibrary.data.entity.VideoPostParams;
import com.dalveren.feeds.feedlibrary.data.model.WhilteListModel;
import com.dalveren.feeds.feedlibrary.editor.multitouch.TouchViewData;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class FeedsConstantManager {
    /**
     * Shared instance, created by getInstance; restoreFromBundle checks it to decide whether a
     * restore is needed.
     */
    public static FeedsConstantManager instance;
    public ConstantEntity constantEntity;

    /**
     * The constructor is public, so new FeedsConstantManager() gives a separate state; only
     * getInstance returns the shared one.
     */
    public FeedsConstantManager(){
        constantEntity=new ConstantEntity();
    }

    /**
     * Plain holder of all flow state. writeToParcel and the Parcel constructor must list the
     * fields in exactly the same order and with matching types, or every field after the first
     * mismatch is read wrong.
     */
    public static class ConstantEntity implements Parcelable {
        public ConstantEntity() {
        }

        /**
         * Reads fields in the order writeToParcel wrote them. sourcePath and draftId are never
         * written, so they are null after any restore.
         */
        public ConstantEntity(Parcel in) {
            version=in.readInt();
            name = in.readString();
            // Booleans travel as one byte, 1 for true and 0 for false; finished is the exception
            // below.
            enabled = in.readByte() != 0;
            compressParam = in.readParcelable(MediaCompressParam.class.getClassLoader());
            videoParams = in.readParcelable(VideoPostParams.class.getClassLoader());
            uploadParams = in.createTypedArrayList(ImageCompressUploadParams.CREATOR);
            dirty = in.readByte() != 0;
            content = in.readString();
            // Values in this map are OriginImageInfo objects; the given class loader is used to
            // rebuild them.
            originImages = in.readHashMap(getClass().getClassLoader());
            position = in.readInt();
            count = in.readInt();
            needsCompress = in.readByte() != 0;
            ratio = in.readFloat();
            zoom = in.readFloat();
            touchData = in.readParcelable(TouchViewData.class.getClassLoader());
            whiteList = in.readParcelable(WhilteListModel.class.getClassLoader());
            shareText = in.readString();
            sessionId = in.readString();
            uploadKey = in.readString();
            compressed = in.readByte() != 0;
            video = in.readByte() != 0;
            imageSize = in.readParcelable(ImageSizeEntity.class.getClassLoader());
            cropRect = in.readParcelable(Rect.class.getClassLoader());
            previewWidth = in.readInt();
            limit = in.readInt();
            // finished was written with writeInt, so it must be read as an int here, not as a
            // byte.
            finished=in.readInt()!=0;
            watermark = in.readString();
            quality = in.readInt();
            signature=in.readParcelable(UploadSignatureInfo.class.getClassLoader());
        }

        /**
         * Bundle.getParcelable uses this CREATOR to rebuild the entity in restoreFromBundle.
         */
        public static final Creator<ConstantEntity> CREATOR = new Creator<ConstantEntity>() {
            @Override
            public ConstantEntity createFromParcel(Parcel in) {
                return new ConstantEntity(in);
            }

            @Override
            public ConstantEntity[] newArray(int size) {
                return new ConstantEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(name);
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeParcelable(compressParam, flags);
            dest.writeParcelable(videoParams, flags);
            // A null list is written as a marker that createTypedArrayList turns back into null,
            // not into an empty list.
            dest.writeTypedList(uploadParams);
            dest.writeByte((byte) (dirty ? 1 : 0));
            dest.writeString(content);
            dest.writeMap(originImages);
            dest.writeInt(position);
            dest.writeInt(count);
            dest.writeByte((byte) (needsCompress ? 1 : 0));
            dest.writeFloat(ratio);
            dest.writeFloat(zoom);
            dest.writeParcelable(touchData, flags);
            dest.writeParcelable(whiteList, flags);
            dest.writeString(shareText);
            dest.writeString(sessionId);
            dest.writeString(uploadKey);
            dest.writeByte((byte) (compressed ? 1 : 0));
            dest.writeByte((byte) (video ? 1 : 0));
            dest.writeParcelable(imageSize, flags);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(previewWidth);
            dest.writeInt(limit);
            // Must stay writeInt to match the readInt in the Parcel constructor.
            dest.writeInt(finished?1:0);
            dest.writeString(watermark);
            dest.writeInt(quality);
            dest.writeParcelable(signature,flags);
        }

        public int version;
        public String name;
        public boolean enabled;
        public MediaCompressParam compressParam;//压缩配置参数
        public VideoPostParams videoParams;//视频参数
        public ArrayList<ImageCompressUploadParams> uploadParams;
        public boolean dirty = false;
        public String content;
        public HashMap<String, OriginImageInfo> originImages;

        public int position;
        public int count;
        public boolean needsCompress;
        public float ratio;
        public float zoom;
        public TouchViewData touchData;
        public WhilteListModel whiteList = null;
        public String shareText = null;
        /**
         * Starts empty, but setSessionId or a parcel restore can make it null; getSessionId covers
         * that case.
         */
        public String sessionId = "";
        public String uploadKey;
        public boolean compressed = false;
        public boolean video = false;
        /**
         * Not parceled, so it does not survive a Bundle round trip.
         */
        public String sourcePath;
        public ImageSizeEntity imageSize;
        public Rect cropRect;
        public int previewWidth;
        public int limit;
        /**
         * Not parceled either; getDraftId returns null after a restore.
         */
        public String draftId;
        public String watermark;
        public int quality;
        public boolean finished=false;

        public UploadSignatureInfo signature;

    }


    /**
     * The touch flag has one owner, named by text. Enabling always takes ownership. Disabling only
     * works for the current owner: after A enables, a disable from B leaves it enabled with text
     * A. An empty tag changes nothing.
     */
    public synchronized void setElementTouching(String tag, boolean enabled) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (constantEntity.touchData == null) {
            constantEntity.touchData = new TouchViewData(tag);
        }
        if (enabled) {
            constantEntity.touchData.enabled = true;
            constantEntity.touchData.text = tag;
        } else {
            if (tag.equals(constantEntity.touchData.text)) {
                constantEntity.touchData.enabled = false;
            }
        }

        FeedLogger.i("", "dbaction setElementTouching " + tag + "," + constantEntity.touchData.enabled + "," + enabled+","+constantEntity.touchData.text);
    }

    /**
     * Returns the shared flag whichever tag set it; the tag is only checked for emptiness and used
     * when touchData must be created, which starts it disabled.
     */
    public synchronized boolean isElementTouching(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (constantEntity.touchData == null) {
            constantEntity.touchData = new TouchViewData(tag);
        }
        return constantEntity.touchData.enabled;
    }

    /**
     * Never returns null: an unset share text reads as an empty string.
     */
    public String getShareText() {
        if (constantEntity.shareText == null) {
            return "";
        } else {
            return constantEntity.shareText;
        }
    }

    public void setShareText(String shareText) {
        this.constantEntity.shareText = shareText;
    }

    /**
     * Lazy creation under the class lock, so two threads calling it first cannot build two
     * instances.
     */
    public static synchronized FeedsConstantManager getInstance() {
        if (instance == null) {
            instance = new FeedsConstantManager();
        }
        return instance;
    }

    public String getSessionId() {
        if (constantEntity.sessionId == null) {
            return "";
        } else {
            return constantEntity.sessionId;
        }
    }

    public void setSessionId(String sessionId) {
        constantEntity.sessionId = sessionId;
    }

    /**
     * Acts only when no instance exists yet, as after the process was recreated; if one exists,
     * the bundle is ignored and live state wins. A missing "feeds_constant" entry leaves the fresh
     * default entity in place and logs an error.
     */
    public static void restoreFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (instance == null) {
            getInstance();
            ConstantEntity entity = bundle.getParcelable("feeds_constant");
            if (entity != null){
                instance.constantEntity=entity;
            }else {
                FeedLogger.e("bundle.getParcelable(KEY_FEEDS_CONSTANT) is null");
            }
        }
    }

    public void setDirty(boolean dirty) {
        constantEntity.dirty = dirty;
    }

    public boolean isDirty() {
        return constantEntity.dirty;
    }

    /**
     * Creates and stores an empty size on first read, so callers never get null.
     */
    public ImageSizeEntity getImageSize() {
        if (constantEntity.imageSize == null) {
            constantEntity.imageSize = new ImageSizeEntity();
        }
        return constantEntity.imageSize;
    }

    public void setImageSize(ImageSizeEntity imageSize) {
        constantEntity.imageSize = imageSize;
    }

    /**
     * May be null; BitmapUtil.mergeBitmap falls back to default params in that case.
     */
    public MediaCompressParam getCompressParam() {
        return constantEntity.compressParam;
    }

    public void setCompressParam(MediaCompressParam compressParam) {
        constantEntity.compressParam = compressParam;
    }

    public int getLimit() {
        return constantEntity.limit;
    }

    public void setLimit(int limit) {
        constantEntity.limit = limit;
    }

    public int getPreviewWidth() {
        return constantEntity.previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        constantEntity.previewWidth = previewWidth;
    }

    public boolean isVideo() {
        return constantEntity.video;
    }

    public void setVideo(boolean video) {
        constantEntity.video = video;
    }

    public String getDraftId() {
        return constantEntity.draftId;
    }

    public void setDraftId(String draftId) {
        constantEntity.draftId = draftId;
    }

    public boolean isCompressed() {
        return constantEntity.compressed;
    }

    public void setCompressed(boolean compressed) {
        constantEntity.compressed = compressed;
    }

    public Rect getCropRect() {
        return constantEntity.cropRect;
    }

    public void setCropRect(Rect cropRext) {
        constantEntity.cropRect = cropRext;
    }

    public VideoPostParams getVideoParams() {
        return constantEntity.videoParams;
    }

    public void setVideoParams(VideoPostParams videoParams) {
        constantEntity.videoParams = videoParams;
    }

    /**
     * Like getShareText, maps an unset content to an empty string.
     */
    public String getContent() {
        return constantEntity.content == null ? "" : constantEntity.content;
    }

    public void setContent(String content) {
        constantEntity.content = content;
    }

    public String getUploadKey() {
        return constantEntity.uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        constantEntity.uploadKey = uploadKey;
    }

    public String getSourcePath() {
        return constantEntity.sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        constantEntity.sourcePath = sourcePath;
    }

    public boolean isNeedsCompress() {
        return constantEntity.needsCompress;
    }

    public void setNeedsCompress(boolean needsCompress) {
        constantEntity.needsCompress = needsCompress;
    }

    public int getQuality() {
        return constantEntity.quality;
    }

    public void setQuality(int quality) {
        constantEntity.quality = quality;
    }

    public String getWatermark() {
        return constantEntity.watermark;
    }

    public void setWatermark(String watermark) {
        constantEntity.watermark = watermark;
    }

    public int getPosition() {
        return constantEntity.position;
    }

    public void setPosition(int position) {
        constantEntity.position = position;
    }

    /**
     * Creates the list on first add; this is the way to store upload params, since getUploadParams
     * does not store its empty list.
     */
    public void addUploadParams(ImageCompressUploadParams params) {
        if (constantEntity.uploadParams == null){
            constantEntity.uploadParams = new ArrayList<>();
        }
        constantEntity.uploadParams.add(params);
    }

    public void setZoom(float zoom) {
        constantEntity.zoom = zoom;
    }

    public float getZoom(){
        return constantEntity.zoom;
    }

    public void setRatio(float ratio) {
        constantEntity.ratio = ratio;
    }

    public float getRatio(){
        return constantEntity.ratio;
    }

    public void setOriginImages(
        HashMap<String, OriginImageInfo> originImages) {
        this.constantEntity.originImages = originImages;
    }

    public HashMap<String, OriginImageInfo> getOriginImages(){
        return constantEntity.originImages;
    }

    public void setCount(int count) {
        this.constantEntity.count = count;
    }

    public int getCount(){
        return constantEntity.count;
    }

    public void setEnabled(boolean enabled){
        constantEntity.enabled=enabled;
    }

    public boolean isEnabled() {
        return constantEntity.enabled;
    }

    /**
     * When nothing was added, returns a new empty list that is not stored, so items added to it
     * are lost.
     */
    public ArrayList<ImageCompressUploadParams> getUploadParams() {
        if (constantEntity.uploadParams == null){
            return new ArrayList<>();
        }
        return constantEntity.uploadParams;
    }

    /**
     * The next setElementTouching or isElementTouching call creates a new, disabled touchData.
     */
    public void clearTouchData(){
        constantEntity.touchData=null;
    }
    /**
     * One-way: no method here sets finished back to false; only a new entity or a restore replaces
     * it.
     */
    public void markFinished(){
        constantEntity.finished=true;
    }
    public boolean isFinished(){
        return constantEntity.finished;
    }
    /**
     * Null unless the signature field was set directly on the entity or restored from a parcel.
     */
    public UploadSignatureInfo getSignature(){
        return constantEntity.signature;

    }

}
