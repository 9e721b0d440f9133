package com.dalveren.live.livestreaming.feature.product.network

import com.dalveren.live.livestreaming.feature.product.data.ProductListEntity
import com.dalveren.live.livestreaming.anchor.askhost.network.entity.AskHostEntity
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.network.common.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The live server's product requests of a live session. */
interface ProductApiService {

    /** One product of the session. */
    @GET("api/v1/session/{session_id}/item")
    fun getProductInfo(@Path("session_id") sessionId: Long,
                       @Query("shop_id") shopId: Long,
                       @Query("item_id") itemId: Long): Observable<BaseResponse<ProductInfoEntity>>

    /** Updates how the session shows a product (the product's JSON in the body's "item"); answers the product as kept. */
    @POST("api/v1/session/{session_id}/item/show_opt")
    fun updateShowOpt(@Path("session_id") sessionId: Long, @Body body: RequestBody): Call<BaseResponse<ProductInfoEntity>>

    /** Sets the product the session shows (the product's JSON in the body's "item"; null: none); answers the product shown now. */
    @POST("api/v1/session/{session_id}/item/show")
    fun showItem(@Path("session_id") sessionId: Long, @Body body: RequestBody): Call<BaseResponse<ProductInfoEntity>>

    /** Sends a viewer's question about a product to the host. */
    @POST("api/v1/session/{session_id}/item/{item_id}/ask_host")
    fun askHost(@Path("session_id") sessionId: Long,
                @Path("item_id") itemId: Long,
                @Body body: RequestBody): Call<BaseResponse<AskHostEntity>>

    /** A page of the session's products (offset and limit). */
    @GET("api/v1/session/{session_id}/items")
    fun getProductList(@Path("session_id") sessionId: Long,
                       @Query("offset") offset: Int,
                       @Query("limit") limit: Int): Observable<BaseResponse<ProductListEntity>>
}
