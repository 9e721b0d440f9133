/*
 * Serializable result of a media selection: success carries the picked data with error 0 and an
 * empty message, failure carries a code and message.
 */
package com.dalveren.feeds.feedlibrary.mediaselect.data;

import com.dalveren.feeds.mediapick.data.MediaPickResultData;

import java.io.Serializable;

public class MediaSelectRnResult implements Serializable {
    private final int error;
    private final String errorMessage;
    private final MediaPickResultData data;

    public MediaSelectRnResult(MediaPickResultData mediaPickResultData) {
        this.error = 0;
        this.errorMessage = "";
        this.data = mediaPickResultData;
    }

    public MediaSelectRnResult(int errorCode, String errorMessage) {
        this.error = errorCode;
        this.errorMessage = errorMessage;
        // The failure path fills data with a new empty instance rather than null.
        this.data = new MediaPickResultData();
    }
}
