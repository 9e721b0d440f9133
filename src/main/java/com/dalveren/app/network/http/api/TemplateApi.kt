package com.dalveren.app.network.http.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The home page templates on the API server. */
interface TemplateApi {

    /** A template tag: its name, the app versions it is for, and its flags (bit 6: selectable). */
    class TagItem(val name: String?, val minVersion: Int?, val maxVersion: Int?, val flags: Int?)

    class BasicTags(val items: List<TagItem>?)

    /** A loaded home page template: its tag and its data. */
    class HomeTemplate(val tag: String?, val data: Map<String, Any?>?)

    @GET("api/v4/homepage/template_tags")
    suspend fun remoteTags(): Response<BasicTags>

    /** The template of the tag; without a tag, the one the server serves now. */
    @GET("api/v4/homepage/template")
    fun template(@Query("tag") tag: String?): Call<HomeTemplate>
}
