/*
 * Serializable upload response fields: file id, URL and cover.
 */
package com.dalveren.feeds.feedlibrary.mediaselect.data;

import java.io.Serializable;

public class UploadVideoItem implements Serializable {
    public String fileId;
    public String url;
    public String cover;
}
