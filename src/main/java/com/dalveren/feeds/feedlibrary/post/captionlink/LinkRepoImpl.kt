package com.dalveren.feeds.feedlibrary.post.captionlink

import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.sz.szhttp.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the API server for a link's info (GET api/v4/feeds/get_link_info?url=) and keeps each answer,
 * so that a link is asked for once.
 */
class LinkRepoImpl : LinkRepo {

    interface LinkInfoApi {
        @GET("api/v4/feeds/get_link_info")
        fun getLinkInfo(@Query("url") url: String): retrofit2.Call<LinkInfoResponse>
    }

    /** The API's envelope: error (0 when it went well) and the link's info. */
    class LinkInfoResponse(val error: Int, val data: LinkInfo?)

    private val cache = HashMap<String, LinkInfo>()

    override fun getCachedLinkInfo(link: String): LinkInfo? = cache[link]

    override fun requestLinkInfo(link: String): Call<LinkInfo> {
        val retrofit = NetworkApiProvider.get().retrofit
        return Call(retrofit?.create(LinkInfoApi::class.java)?.getLinkInfo(link)) { answer: LinkInfoResponse ->
            answer.data?.takeIf { answer.error == 0 }?.also { cache[link] = it }
        }
    }
}
