/*
 * Serializable value object for a share request: author, cover and video URLs, feed id, video
 * width and height, and a list of gif overlays. The string and list getters replace null with an
 * empty string or a new empty list. The int and float getters return the stored value, which is 0
 * when never set. Setters store exactly what they are given, including null.
 */
package com.dalveren.feeds.feedlibrary.rn.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: share param
 */
public class ShareParam implements Serializable {
    private String author;
    private String cover_url;
    private String feed_id;
    private int videoH;
    private int videoW;
    private String video_url;
    /**
     * Element type GifInfo also implements Serializable, so serializing a ShareParam can carry the
     * whole list.
     */
    private ArrayList<GifInfo> gif_list;

    /**
     * When the field is null, each call builds a fresh empty list, so elements added to that
     * result are not kept in this object; call setGif_list to attach a list.
     */
    public ArrayList<GifInfo> getGif_list() {
        return gif_list==null?new ArrayList<GifInfo>():gif_list;
    }

    public String getAuthor() {
        return author==null?"":author;
    }

    public String getCover_url() {
        return cover_url==null?"":cover_url;
    }

    public String getFeed_id() {
        return feed_id==null?"":feed_id;
    }

    /**
     * No null guard is needed for primitives; an unset height or width reads as 0.
     */
    public int getVideoH() {
        return videoH;
    }

    public int getVideoW() {
        return videoW;
    }

    public String getVideo_url() {
        return video_url==null?"":video_url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setGif_list(ArrayList<GifInfo> gif_list) {
        this.gif_list = gif_list;
    }

    public void setVideoH(int videoH) {
        this.videoH = videoH;
    }

    public void setVideoW(int videoW) {
        this.videoW = videoW;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * One gif entry: id and url strings, pixel width and height, and float position, scale and
     * rotation values. Getters for id and url map null to "", like the outer class.
     */
    public static class GifInfo implements Serializable {
        private float fix_scale;
        private int height;
        private String id;
        private float pos_x;
        private float pos_y;
        private float rotate;
        private String url;
        private int width;

        public float getFix_scale() {
            return fix_scale;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id==null?"":id;
        }

        public float getPos_x() {
            return pos_x;
        }

        public float getPos_y() {
            return pos_y;
        }

        public float getRotate() {
            return rotate;
        }

        public String getUrl() {
            return url==null?"":url;
        }

        public int getWidth() {
            return width;
        }

        public void setFix_scale(float fix_scale) {
            this.fix_scale = fix_scale;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPos_x(float pos_x) {
            this.pos_x = pos_x;
        }

        public void setPos_y(float pos_y) {
            this.pos_y = pos_y;
        }

        public void setRotate(float rotate) {
            this.rotate = rotate;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
