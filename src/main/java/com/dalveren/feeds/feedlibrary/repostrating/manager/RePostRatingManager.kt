package com.dalveren.feeds.feedlibrary.repostrating.manager

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.feeds.feedlibrary.FeedLibrary
import com.dalveren.feeds.feedlibrary.leak.wrap.FeedsJsonSerializer
import com.dalveren.feeds.feedlibrary.repostrating.bean.RePostRatingEvent
import com.dalveren.feeds.feedlibrary.repostrating.bean.RePostRatingPost
import com.dalveren.feeds.feedlibrary.util.FeedLogger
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
 */
class RePostRatingManager {

    val post = RePostRatingPost()
    val postRepository = PostRepository(FeedLibrary.getInstance().context)

    interface Service {
        @POST("api/v4/feeds/create_post")
        fun createPost(@Body post: JsonObject): Call<JsonObject>
    }

    fun submit(post: RePostRatingPost) {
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
    }
}
