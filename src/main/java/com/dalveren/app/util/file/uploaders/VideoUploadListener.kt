package com.dalveren.app.util.file.uploaders

import com.dalveren.video.feedvideolibrary.FeedVideoUploader
import java.util.concurrent.BlockingQueue

/** Hands how a video upload ended to the uploader that waits for it: code 1 with the video's id. */
class VideoUploadListener(private val queue: BlockingQueue<VideoFileUploader.UploadResult>) : FeedVideoUploader.Callback {

    override fun onSuccess(videoId: String) {
        queue.offer(VideoFileUploader.UploadResult(1, videoId))
    }

    override fun onFailure(code: Int, message: String) {
        queue.offer(VideoFileUploader.UploadResult(code, message))
    }
}
