/*
 * Serializable upload request holding file path, media type, provider and signature, with string
 * constants for the type and provider.
 */
package com.dalveren.feeds.feedlibrary.mediaselect.data;

import java.io.Serializable;

public class RnUploadParam implements Serializable {
    public static final String TYPE_VIDEO = "video";
    public static final String PROVIDER_TENCENT = "tencent";

    public String filePath;
    public String type;
    public String provider;
    public String signature;
}
