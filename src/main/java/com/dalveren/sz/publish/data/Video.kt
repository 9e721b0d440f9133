/*
 * Holds the mutable state of one video being published: local file and cover paths, media
 * metadata, and upload results such as remote URLs, IDs and signature info. Every property has a
 * default, so a new instance starts empty and is filled in step by step by whatever code sets its
 * properties. toString renders selected properties for logging.
 */
package com.dalveren.sz.publish.data

import androidx.annotation.Keep
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

@Keep
open class Video {

    var videoWaterMarkStorePath = ""
    var waterMarkImageUrl = ""
    var videoPath = ""

    //封面本地文件 path
    var coverPath = ""

    //视频文件大小
    var size = 0

    /**
     * These metadata fields are nullable but start at 0, so null appears only if a caller assigns
     * it, and toString then prints the text null.
     */
    var videoW: Int? = 0
    var videoH: Int? = 0
    var fps: Int? = 0
    var duration: Int? = 0
    var vbitrate: Int? = 0
    var videoUrl = ""
    var coverUrl = ""
    var videoUploadMd5 = ""
    var videoID = ""
    var videoFileId = ""
    /**
     * Stays null until assigned; StringBuilder.append prints it as null in that case.
     */
    var videoSignatureInfo: UploadSignatureInfo? = null
    var isOriginalVideo = false
    var isOriginalVideoHRD = false
    var serverId = ""
    var playDomain: String = ""
    var format: String = ""
    var videoHDR = false
    var videoUploadChannel = 0

    override fun toString(): String {
        // Builds the text by hand, wrapping most string values in single quotes and closing with a
        // parenthesis after the format value.
        val sb = StringBuilder("Video(")
        sb.append("videoWaterMarkStorePath='").append(videoWaterMarkStorePath)
                .append("', ")
        sb.append("waterMarkImageUrl='").append(waterMarkImageUrl)
                .append("', ")
        sb.append("videoPath='").append(videoPath)
                .append("', ")
        sb.append("coverPath='").append(coverPath)
                .append("', ")
        sb.append("size=").append(size)
                .append(", ")
        sb.append("videoW=").append(videoW)
                .append(", ")
        sb.append("videoH=").append(videoH)
                .append(", ")
        sb.append("fps=").append(fps)
                .append(", ")
        sb.append("duration=").append(duration)
                .append(", ")
        sb.append("vbitrate=").append(vbitrate)
                .append(", ")
        sb.append("videoUrl=").append(videoUrl)
                .append(", ")
        sb.append("coverUrl='").append(coverUrl)
                .append("', ")
        sb.append("videoUploadMd5='").append(videoUploadMd5)
                .append("', ")
        sb.append("videoID='").append(videoID)
                .append("', ")
        sb.append("videoFileId='").append(videoFileId)
                .append("', ")
        sb.append("videoSignatureInfo=").append(videoSignatureInfo)
                .append(", ")
        sb.append("isOriginalVideo=").append(isOriginalVideo)
                .append(", ")
        sb.append("serverId='").append(serverId)
                .append("', ")
        sb.append("playDomain='").append(playDomain)
            .append("', ")
        sb.append("videoUploadChannel=").append(videoUploadChannel)
            .append(", ")
        sb.append("format='").append(format)
            .append('\'')
        sb.append(")")
        return sb.toString()
    }
}
