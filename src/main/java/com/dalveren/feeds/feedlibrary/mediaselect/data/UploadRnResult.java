/*
 * Serializable upload outcome: success wraps an UploadVideoItem with error 0 and an empty message;
 * failure pairs a code and message with an empty UploadVideoItem.
 */
package com.dalveren.feeds.feedlibrary.mediaselect.data;

import java.io.Serializable;

public class UploadRnResult implements Serializable {
    private final int error;
    private final String errorMessage;
    private final UploadVideoItem data;

    public UploadRnResult(UploadVideoItem data) {
        this.error = 0;
        this.errorMessage = "";
        this.data = data;
    }

    public UploadRnResult(int errorCode, String errorMessage) {
        this.error = errorCode;
        this.errorMessage = errorMessage;
        this.data = new UploadVideoItem();
    }
}
