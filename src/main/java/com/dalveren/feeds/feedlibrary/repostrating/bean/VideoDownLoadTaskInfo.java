/*
 * Records the outcome of downloading a video: whether the download finished and succeeded, the
 * local path of the downloaded file, and the video's width and height as set by the caller.
 */
package com.dalveren.feeds.feedlibrary.repostrating.bean;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDownLoadTaskInfo {
    private boolean hasDownloadVideoFinish;

    public boolean getHasDownloadVideoFinish(){
        return  hasDownloadVideoFinish;
    }

    public void setHasDownloadVideoFinish(boolean hasDownloadVideoFinish) {
        this.hasDownloadVideoFinish = hasDownloadVideoFinish;
    }

    private boolean hasDownloadVideoSucceed;
    public boolean getHasDownloadVideoSucceed(){
        return hasDownloadVideoSucceed;
    }

    public void setHasDownloadVideoSucceed(boolean hasDownloadVideoSucceed) {
        this.hasDownloadVideoSucceed =hasDownloadVideoSucceed;
    }

    /**
     * Starts empty, and the setter rejects null, so the getter never returns null.
     */
    private  String videoDownLoadedPath ="";
    public String getVideoDownLoadedPath() {
        return videoDownLoadedPath;
    }

    public void setVideoDownLoadedPath(String videoDownLoadedPath) {
        Intrinsics.checkNotNullParameter(videoDownLoadedPath, "<set-?>");
        this.videoDownLoadedPath = videoDownLoadedPath;
    }


    /**
     * videoW and videoH default to 0 until a caller sets them.
     */
    private int videoW;

    public int getVideoW() {
       return videoW;
    }
    public void setVideoW(int videoW) {
      this.videoW =videoW;
    }

    private int videoH;

    public int getVideoH() {
        return videoH;
    }

    public void setVideoH(int videoH) {
        this.videoH = videoH;
    }
}
