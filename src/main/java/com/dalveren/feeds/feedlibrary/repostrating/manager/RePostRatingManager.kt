package com.dalveren.feeds.feedlibrary.repostrating.manager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.thread.ThreadDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.feeds.feedlibrary.FeedLibrary
import com.dalveren.feeds.feedlibrary.data.module.CountryConfig
import com.dalveren.feeds.feedlibrary.leak.wrap.FeedsJsonSerializer
import com.dalveren.feeds.feedlibrary.repostrating.bean.RePostRatingEvent
import com.dalveren.feeds.feedlibrary.repostrating.bean.RePostRatingPost
import com.dalveren.feeds.feedlibrary.rn.share.SaveMediaTask
import com.dalveren.feeds.feedlibrary.util.FeedLogger
import com.dalveren.sz.graphics.PluginLoader
import com.dalveren.sz.mediasdk.base.MediaContent
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange
import com.dalveren.sz.videoengine.ISSZMediaLibListener
import com.dalveren.sz.videoengine.SSZMediaLibException
import com.dalveren.sz.videoengine.actions.RootAction
import com.dalveren.sz.videoengine.behaviurs.ImageBehavior
import com.dalveren.sz.videoengine.behaviurs.VideoBehavior
import com.dalveren.sz.videoengine.config.VideoConfig
import com.dalveren.sz.videoengine.decode.texture.ImageTextureDecoder
import com.dalveren.sz.videoengine.director.ExportDirector
import com.dalveren.videorecorder.report.entity.TranscodeReport
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends a rating repost: the post (its caption, hashtags, mentions, links and the rating it
 * reposts, with the rating's cover or first image) goes to the API server at once, or for the time
 * picked, and the server's feed id (or schedule id) is kept in the post. Until it has been sent, the
 * post stays in the repository. When it is done, a RePostRatingEvent tells the screen the time it
 * is scheduled for (0 when it went out at once or failed).
 * Before it is sent, the steps that the post is flagged for (isNeedExecute) and has not finished run
 * off the main thread: the rating's images, or its downloaded video, get the watermark (the app's name
 * and the user's), and the marked files are put in the album and shared to Instagram as the user chose.
 */
class RePostRatingManager {

    val post = RePostRatingPost()
    val postRepository = PostRepository(FeedLibrary.getInstance().context)

    interface Service {
        @POST("api/v4/feeds/create_post")
        fun createPost(@Body post: JsonObject): Call<JsonObject>
    }

    fun submit(post: RePostRatingPost) {
        ThreadDispatcher.getInstance().execute {
            if (post.addPicWaterMarkTaskInfo.isNeedExecute && !post.addPicWaterMarkTaskInfo.hasFinish) {
                addPicWaterMark(post)
            }
            if (post.addVideoWaterMarkTaskInfo.isNeedExecute && !post.addVideoWaterMarkTaskInfo.hasFinish) {
                addVideoWaterMark(post)
            }
            send(post)
        }
    }

    private fun send(post: RePostRatingPost) {
        val pickTime = post.rePostTaskInfo.pickTime
        val retrofit = NetworkApiProvider.get().retrofit
        if (retrofit == null) {
            fail(post, "no API server")
            return
        }
        retrofit.create(Service::class.java).createPost(request(post)).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                val data = body?.getAsJsonObject("data")
                if (body == null || body.get("error")?.asInt != 0 || data == null) {
                    fail(post, body?.get("error_msg")?.asString ?: "HTTP " + response.code())
                    return
                }
                val id = data.get(if (pickTime > 0L) "schedule_id" else "feed_id").asString
                post.getFeedIdTaskInfo.feedId = id
                post.getFeedIdTaskInfo.getFeedIdSucceed = true
                post.getFeedIdTaskInfo.hasGetFeedFinish = true
                post.postStatus = STATUS_SENT
                postRepository.remove(post.id)
                EventBus.getDefault().post(RePostRatingEvent(pickTime))
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                fail(post, t.toString())
            }
        })
    }

    private fun fail(post: RePostRatingPost, reason: String) {
        FeedLogger.e("repost " + post.id + " failed: " + reason)
        post.getFeedIdTaskInfo.hasGetFeedFinish = true
        post.postStatus = STATUS_FAILED
        // It stays in the repository as failed, for the posting status to show and retry.
        postRepository.save(post.id, FeedsJsonSerializer.toJson(post))
        EventBus.getDefault().post(RePostRatingEvent(0L))
    }

    private fun addPicWaterMark(post: RePostRatingPost) {
        val task = post.addPicWaterMarkTaskInfo
        val paths = ArrayList<String>()
        try {
            post.rePostRatingEntity.imageUrl.forEachIndexed { i, url ->
                val file = File(folder(), post.id + "_" + i + ".jpg")
                SaveMediaTask.download(CountryConfig.getImageUrl(url), file)
                val image = FileInputStream(file).use { BitmapFactory.decodeStream(it) }?.copy(Bitmap.Config.ARGB_8888, true)
                    ?: throw IOException("not an image: $url")
                drawWaterMark(Canvas(image), image.width, image.height, post)
                FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                paths.add(file.path)
            }
            task.hasSucceed = true
            task.hasSaveSucceed = keep(paths, "image/jpeg", post)
        } catch (e: IOException) {
            FeedLogger.e(e, "repost " + post.id + ": image watermark")
        }
        task.waterImagePathList = paths
        task.hasFinish = true
    }

    /**
     * Downloads the rating's video, then has the video engine export it with the watermark (an image
     * over the whole video) into the watermarked file.
     */
    private fun addVideoWaterMark(post: RePostRatingPost) {
        val download = post.videoDownLoadTaskInfo
        val task = post.addVideoWaterMarkTaskInfo
        try {
            val video = File(folder(), post.id + ".mp4")
            SaveMediaTask.download(post.rePostRatingEntity.video.url, video)
            download.videoDownLoadedPath = video.path
            MediaMetadataRetriever().apply {
                try {
                    setDataSource(video.path)
                    download.videoW = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                    download.videoH = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                } finally {
                    release()
                }
            }
            download.hasDownloadVideoSucceed = true
        } catch (e: Exception) {
            FeedLogger.e(e, "repost " + post.id + ": video download")
        }
        download.hasDownloadVideoFinish = true
        if (download.hasDownloadVideoSucceed) {
            val paint = waterMarkPaint(download.videoW)
            val text = waterMarkText(post)
            val mark = Bitmap.createBitmap(paint.measureText(text).toInt() + 1, (paint.textSize * 1.5f).toInt(), Bitmap.Config.ARGB_8888)
            Canvas(mark).drawText(text, 0f, paint.textSize, paint)
            val markFile = File(folder(), post.id + "_mark.png")
            FileOutputStream(markFile).use { mark.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val output = File(folder(), post.id + "_marked.mp4").path
            val root = RootAction(object : MediaContent {
                override fun getDurationMicroTime() = 0L
                override fun getTimeLine() = ArrayList<SSZMediaTimeLineRange>()
                override fun getOutputSpec(): SSZMediaOutputSpec? = null
            })
            root.addBehavior(VideoBehavior.Builder().apply { path = download.videoDownLoadedPath }.build())
            root.addBehavior(ImageBehavior(ImageTextureDecoder(markFile.path)))
            val done = CountDownLatch(1)
            ExportDirector(VideoConfig(download.videoW, download.videoH, 30, 0L, PluginLoader.DEFAULT, true, true, false), root, output,
                object : ISSZMediaLibListener {
                    override fun onProgress(progress: Int) {}
                    override fun onTranscodeStart(recorderInfo: TranscodeReport) {}
                    override fun onFrameAvailable(bitmap: Bitmap, time: Long) {}
                    override fun onTranscodeFailed(e: SSZMediaLibException, resultCode: Int) {
                        FeedLogger.e(e, "repost " + post.id + ": video watermark")
                        done.countDown()
                    }

                    override fun onTranscodeCompleted(time: Long) {
                        task.videoWaterMarkStorePath = output
                        task.hasSucceed = true
                        done.countDown()
                    }

                    override fun onTranscodeCanceled() = done.countDown()
                }).start()
            done.await()
            if (task.hasSucceed) {
                task.hasSaveSucceed = keep(listOf(output), "video/mp4", post)
            }
        }
        task.hasFinish = true
    }

    /** The watermark, bottom right: the app's name and the user's (when signed in). */
    private fun drawWaterMark(canvas: Canvas, width: Int, height: Int, post: RePostRatingPost) {
        val paint = waterMarkPaint(width)
        val text = waterMarkText(post)
        canvas.drawText(text, width - paint.measureText(text) - paint.textSize / 2, height - paint.textSize / 2, paint)
    }

    private fun waterMarkText(post: RePostRatingPost): String {
        val context = FeedLibrary.getInstance().context
        val app = context.applicationInfo.loadLabel(context.packageManager).toString()
        return if (post.video_user_name.isEmpty()) app else app + " @" + post.video_user_name
    }

    /** White text with a shadow, a twentieth of the width high (at least 12 px). */
    private fun waterMarkPaint(width: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = maxOf(12f, width / 20f)
        setShadowLayer(2f, 1f, 1f, Color.BLACK)
    }

    /**
     * Puts the marked files in the album when the user chose so, and shares the first to Instagram
     * when chosen; false when a file could not be put in the album.
     */
    private fun keep(paths: List<String>, type: String, post: RePostRatingPost): Boolean {
        val context = FeedLibrary.getInstance().context
        val choice = post.addVideoWaterMarkTaskInfo
        var saved = true
        if (choice.needSaveToAlbum) {
            try {
                val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val files = paths.map { File(it).copyTo(File(album, File(it).name), true).path }
                MediaScannerConnection.scanFile(context, files.toTypedArray(), null, null)
            } catch (e: IOException) {
                FeedLogger.e(e, "repost " + post.id + ": album")
                saved = false
            }
        }
        if (choice.needShareToIns) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".feeds.fileprovider", File(paths[0]))
            val share = Intent(Intent.ACTION_SEND).setPackage(INSTAGRAM).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(share)
            } catch (e: ActivityNotFoundException) {
                FeedLogger.e(e, "repost " + post.id + ": Instagram is not installed")
            }
        }
        return saved
    }

    /** Where the post's marked files are made: the app's cache. */
    private fun folder() = File(FeedLibrary.getInstance().context.cacheDir, "repost").apply { mkdirs() }

    /** The post as the server keeps feeds' posts: its content, and the time it goes out (0 at once). */
    private fun request(post: RePostRatingPost): JsonObject {
        val rating = post.rePostRatingEntity
        val content = JsonObject()
        content.addProperty("caption", post.content)
        content.add("hashtags", JsonArray().apply { post.hashtags.forEach { add(it) } })
        content.add("mentions", JsonArray().apply { post.mentions.forEach { add(it) } })
        content.add("url_infos", com.google.gson.Gson().toJsonTree(post.urlInfos))
        val video = rating.video
        if (video != null) {
            content.addProperty("cover", video.cover)
        } else if (!rating.imageUrl.isNullOrEmpty()) {
            val image = JsonObject()
            image.addProperty("image_url", rating.imageUrl[0])
            content.add("images", JsonArray().apply { add(image) })
        }
        val repost = JsonObject()
        repost.addProperty("username", rating.buyerMaskName ?: rating.buyerName)
        repost.addProperty("rating", rating.ratings)
        repost.addProperty("comment", rating.comments)
        content.add("repost", repost)
        val request = JsonObject()
        request.addProperty("publish_time", post.rePostTaskInfo.pickTime)
        request.add("content", content)
        return request
    }

    /** The posts not yet sent, as JSON by their id, kept in the app's preferences. */
    class PostRepository(context: Context) {
        private val preferences = context.getSharedPreferences("feeds_repost_posts", Context.MODE_PRIVATE)

        fun save(id: String, json: String) {
            preferences.edit().putString(id, json).apply()
        }

        /** The posts kept, each JSON text by its id. */
        fun all(): Map<String, *> = preferences.all

        fun remove(id: String) {
            preferences.edit().remove(id).apply()
        }
    }

    companion object {
        const val STATUS_SENT = 1
        const val STATUS_FAILED = 2
        private const val INSTAGRAM = "com.instagram.android"
    }
}
