/*
 * Serializable record of sizes, timings and encoding settings for sending one story. Every setter
 * assigns its field and then calls update, which puts this object into the map held by the
 * StorySendInfoManager singleton under StoryKeyUtils.getKey(story_id). The key is derived from
 * story_id at each call, so setters used before setStory_id pass a null id to getKey, and a later
 * setStory_id stores the object under the new key. The string getters return an empty string
 * instead of null.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.datatracing;

import com.dalveren.feeds.feedlibrary.story.util.StoryKeyUtils;

import java.io.Serializable;

public class StorySendInfoEntity implements Serializable {
    // ------------------------------------- Input Params Start
    private long size; //文件大小
    // ------------------------------------- Input Params   End



    // ------------------------------------- Sticker Start
    private long sticker_size; // 贴纸大小
    // ------------------------------------- Sticker End


    private int story_type;


    // ----------------------------------- Encode Params Start
    private long start_encode;
    /**
     * Each start_ and end_ pair is stored as given; nothing here computes the difference between
     * them.
     */
    private long end_encode;

    /**
     * Stored as a boolean, so true corresponds to the hardware case noted beside it.
     */
    private boolean hw_encode; // 0:软件编码，1: 硬件编码
    private int encode_width;   // 编码视频的宽
    private int encode_height;  // 编码视频的高
    private int encode_fps;   //编码帧率
    private int video_bitrate;  //视频编码比特率
    private int audio_bitrate;  //音频编码比特率
    // ----------------------------------- Encode Params End


    private long start_upload;
    private long end_upload;

    private long start_queue;
    private long end_queue;

    // ------------------------------------- Other Start
    private long start_time;
    private long end_time;
    // ------------------------------------- Other End
    private long duration; // 时长


    private String video_format;


    /**
     * No field is set here, so the object reaches the shared map only when the first setter runs.
     */
    public StorySendInfoEntity() {

    }



    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        // Calling update after the assignment means the map is refreshed with the value already in
        // place.
        update();
    }

    public long getSticker_size() {
        return sticker_size;
    }

    public void setSticker_size(long sticker_size) {
        this.sticker_size = sticker_size;
        update();
    }

    public int getStory_type() {
        return story_type;
    }

    public void setStory_type(int story_type) {
        this.story_type = story_type;
        update();
    }

    public long getStart_encode() {
        return start_encode;
    }

    public void setStart_encode(long start_encode) {
        this.start_encode = start_encode;
        update();
    }

    public long getEnd_encode() {
        return end_encode;
    }

    public void setEnd_encode(long end_encode) {
        this.end_encode = end_encode;
        update();
    }

    public long getStart_upload() {
        return start_upload;
    }

    public void setStart_upload(long start_upload) {
        this.start_upload = start_upload;
        update();
    }

    public long getEnd_upload() {
        return end_upload;
    }

    public void setEnd_upload(long end_upload) {
        this.end_upload = end_upload;
        update();
    }

    public long getStart_queue() {
        return start_queue;
    }

    public void setStart_queue(long start_queue) {
        this.start_queue = start_queue;
        update();
    }

    public long getEnd_queue() {
        return end_queue;
    }

    public void setEnd_queue(long end_queue) {
        this.end_queue = end_queue;
        update();
    }

    private String story_id;
    public String getStory_id() {
        // Returns an empty string while no id is set, though update hands the raw field, possibly
        // null, to getKey.
        return story_id == null ? "" : story_id;
    }



    public void setStory_id(String story_id) {
        this.story_id = story_id;
        // Re-registers under the key for the new id; an entry put earlier under another key is not
        // removed here.
        update();
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
        update();
    }

    // Stores this entity in the shared map under the key derived from story_id
    private void update(){
        // Any exception from key derivation or the map is swallowed, so a failed registration
        // leaves no trace and the calling setter still returns normally.
        try{
            String key = StoryKeyUtils.getKey(story_id);
            StorySendInfoManager.getInstance().getMap().put(key, this);
        }catch(Exception e ){

        }


    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
        update();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        update();
    }

    public boolean isHw_encode() {
        return hw_encode;
    }

    public void setHw_encode(boolean hw_encode) {
        this.hw_encode = hw_encode;
        update();
    }

    public int getEncode_width() {
        return encode_width;
    }

    public void setEncode_width(int encode_width) {
        this.encode_width = encode_width;
        update();
    }

    public int getEncode_height() {
        return encode_height;
    }

    public void setEncode_height(int encode_height) {
        this.encode_height = encode_height;
        update();
    }

    public int getEncode_fps() {
        return encode_fps;
    }

    public void setEncode_fps(int encode_fps) {
        this.encode_fps = encode_fps;
        update();
    }

    public int getVideo_bitrate() {
        return video_bitrate;
    }

    public void setVideo_bitrate(int video_bitrate) {
        this.video_bitrate = video_bitrate;
        update();
    }

    public int getAudio_bitrate() {
        return audio_bitrate;
    }

    public void setAudio_bitrate(int audio_bitrate) {
        this.audio_bitrate = audio_bitrate;
        update();
    }

    public String getVideo_format() {
        // Same null-to-empty rule as getStory_id.
        return video_format == null ? "" : video_format;
    }

    public void setVideo_format(String video_format) {
        this.video_format = video_format;
        update();
    }
}
