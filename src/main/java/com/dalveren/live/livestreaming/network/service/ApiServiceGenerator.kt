package com.dalveren.live.livestreaming.network.service

import com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager
import com.dalveren.live.livestreaming.network.interceptor.StreamQualityInterceptor
import okhttp3.OkHttpClient
import com.dalveren.live.network.retrofit.ResultJsonDeserializer
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the live server's Retrofit services. The server's base URL is the setting
 * "live.http.server" (a system property), read when a service is made. A request returns a
 * Retrofit Call, or an RxJava Observable that sends it when subscribed.
 */
object ApiServiceGenerator {

    const val SERVER_SETTING = "live.http.server"

    @JvmStatic
    fun getInstance(): ApiServiceGenerator = this

    /** The shared [ApiService], made by its first user. */
    @JvmField
    var apiService: ApiService? = null

    @JvmStatic
    fun <T> create(service: Class<T>): T = getServiceFactory().create(service)

    /** Reads the server's common envelope (its code, message and data) into a NetworkResponse. */
    private val GSON = GsonBuilder()
        .registerTypeHierarchyAdapter(NetworkResponse::class.java, ResultJsonDeserializer())
        .create()

    /** The live server's client: its requests carry the host's stream quality. */
    private val CLIENT = OkHttpClient.Builder()
        .addInterceptor(StreamQualityInterceptor.getInstance())
        .build()

    /** The live server's Retrofit, read from the setting. */
    @JvmStatic
    fun getServiceFactory(): Retrofit {
        val server = System.getProperty(SERVER_SETTING, "http://localhost/")
        return Retrofit.Builder()
            .baseUrl(if (server.endsWith("/")) server else "$server/")
            .client(CLIENT)
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /** A task that sets the product a live stream shows. */
    @JvmStatic
    fun getProductTask(): ProductTaskManager = ProductTaskManager()

    /** Runs the live pages' one-off server tasks. */
    private val TASK_EXECUTOR = com.dalveren.live.livestreaming.network.executor.TaskExecutor()

    @JvmStatic
    fun getTaskExecutor(): com.dalveren.live.livestreaming.network.executor.TaskExecutor = TASK_EXECUTOR

    /** The same service as [create], made through the generator's instance. */
    fun <T> createService(service: Class<T>): T = create(service)
}
