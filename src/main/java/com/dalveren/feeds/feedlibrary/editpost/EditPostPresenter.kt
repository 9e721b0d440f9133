package com.dalveren.feeds.feedlibrary.editpost

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkEditorText
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkUploadInfo
import com.dalveren.feeds.feedlibrary.post.edit.PostDetail
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText
import com.dalveren.tw.dfpluginshopee8.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Loads a post for editing from the API server (GET api/v4/feeds/get_post_detail?feed_id=) and saves
 * the screen's caption, with its links, to it (POST api/v4/feeds/edit_post); a saved post closes the
 * screen. Answers go to the view on the main thread; a failure, or no server, shows its error.
 */
class EditPostPresenter(private val view: EditPostView) {

    interface EditPostApi {
        @GET("api/v4/feeds/get_post_detail")
        fun getPostDetail(@Query("feed_id") feedId: String): Call<PostDetailResponse>

        @POST("api/v4/feeds/edit_post")
        fun editPost(@Body post: JsonObject): Call<PostDetailResponse>
    }

    /** The API's envelope: error (0 when it went well), its message, and the post. */
    class PostDetailResponse(val error: Int, val error_msg: String?, val data: PostDetail?)

    private val mainHandler = Handler(Looper.getMainLooper())
    var postDetail: PostDetail? = null
    var isSaved = false
    var errorMessage: String? = null

    fun loadPost(feedId: String) {
        view.trackEditPostView()
        request({ it.getPostDetail(feedId) }) { detail ->
            postDetail = detail
            view.applyCaptionWithLinks()
        }
    }

    /** Saves the caption as the user wrote it: its raw text, where each link shows its address. */
    fun savePost() {
        val detail = postDetail ?: return
        val editor = (view as Activity).findViewById<LimitEditText>(R.id.et_limit)!!.editText as LinkEditorText
        val post = JsonObject()
        post.addProperty("feed_id", detail.feed_id)
        post.addProperty("caption", editor.getRawText())
        post.add("url_infos", Gson().toJsonTree(editor.getUrlInfos() ?: emptyList<LinkUploadInfo>()))
        request({ it.editPost(post) }) {
            isSaved = true
            (view as Activity).finish()
        }
    }

    private fun request(call: (EditPostApi) -> Call<PostDetailResponse>, done: (PostDetail) -> Unit) {
        val retrofit = NetworkApiProvider.get().retrofit
        if (retrofit == null) {
            fail("no server")
            return
        }
        view.setProgressVisible(true)
        call(retrofit.create(EditPostApi::class.java)).enqueue(object : Callback<PostDetailResponse> {
            override fun onResponse(call: Call<PostDetailResponse>, response: Response<PostDetailResponse>) {
                val body = response.body()
                mainHandler.post {
                    view.setProgressVisible(false)
                    if (body?.error == 0 && body.data != null) done(body.data) else fail(body?.error_msg ?: "error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<PostDetailResponse>, t: Throwable) {
                mainHandler.post {
                    view.setProgressVisible(false)
                    fail("error: ${t.message}")
                }
            }
        })
    }

    private fun fail(message: String) {
        errorMessage = message
        view.showPostError()
    }
}
