/*
 * Holds image compression settings for two platforms as plain serializable data, one Platform
 * object each for Android and iOS. Each Platform carries width bounds, a size limit, two quality
 * values and a list of CompressItem entries. Getters and setters store and return values
 * unchanged, except that a missing list reads back as an empty one.
 */
package com.dalveren.feeds.feedlibrary.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageCompressParam implements Serializable {
    /**
     * Both platform fields stay null until set, and their getters then return null.
     */
    private Platform android;
    private Platform ios;

    public Platform getAndroid() {
        return android;
    }

    public void setAndroid(Platform android) {
        this.android = android;
    }

    public Platform getIos() {
        return ios;
    }

    public void setIos(Platform ios) {
        this.ios = ios;
    }

    /**
     * Platform is a non-static inner class, so each instance is bound to an enclosing
     * ImageCompressParam and must be built as outer.new Platform() from outside.
     */
    public class Platform implements Serializable {
        /**
         * Int fields that are never set read back as 0.
         */
        private int maxWidth;
        private int minWidth;
        private int maxSizeInKB;
        private int defaultCompressQuality;
        private int minCompressQuality;
        private ArrayList<CompressItem> list;

        public int getMaxWidth() {
            return maxWidth;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public int getMinWidth() {
            return minWidth;
        }

        public void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }

        public int getMaxSizeInKB() {
            return maxSizeInKB;
        }

        public void setMaxSizeInKB(int maxSizeInKB) {
            this.maxSizeInKB = maxSizeInKB;
        }

        public int getDefaultCompressQuality() {
            return defaultCompressQuality;
        }

        public void setDefaultCompressQuality(int defaultCompressQuality) {
            this.defaultCompressQuality = defaultCompressQuality;
        }

        public int getMinCompressQuality() {
            return minCompressQuality;
        }

        public void setMinCompressQuality(int minCompressQuality) {
            this.minCompressQuality = minCompressQuality;
        }

        /**
         * When list is unset, each call returns a new empty list, so items added to that result
         * are lost; use setList to keep them.
         */
        public ArrayList<CompressItem> getList() {
            return list == null ? new ArrayList<CompressItem>() : list;
        }

        public void setList(ArrayList<CompressItem> list) {
            this.list = list;
        }
    }

    /**
     * CompressItem is also a non-static inner class and needs an enclosing ImageCompressParam to
     * be created.
     */
    public class CompressItem implements Serializable {
        private int sizeInKB;
        private int compressQuality;
        private int width;

        public int getSizeInKB() {
            return sizeInKB;
        }

        public void setSizeInKB(int sizeInKB) {
            this.sizeInKB = sizeInKB;
        }

        public int getCompressQuality() {
            return compressQuality;
        }

        public void setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
