package com.dalveren.upload.tencent.video.result;

/** What the video cloud answers an upload: the video's id and the URLs of it and its cover. */
public class VideoUploadResult {

    public String fileId;
    public String videoUrl;
    public String coverUrl;
}
