/*
 * Fetches the DRE module manifest and decides when to fetch it again. Requests can start at once,
 * on a fixed period, or after a delay that depends on how the app was launched. Failures can be
 * retried on a schedule read from remote config. All scheduled work runs on one shared
 * single-thread scheduler, and the parsed remote config is cached for the whole process. Its retry
 * and launch-detect counters are changed in place, so their budgets are used up across calls.
 * requestModules builds and sends the HTTP call. DreManifestCallback handles the reply and calls
 * back into retryOnFailure.
 */
package com.dalveren.app.container.dre.packagemanager

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStack
import com.dalveren.app.container.dre.DownloadReporter
import com.dalveren.app.container.dre.decouple.DREDecoupler
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.remoteconfig.stability.RemoteConfigProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder
import com.dalveren.leego.dre.base.log.LogUtils
import com.dalveren.leego.packagemanager.DREPatchManager
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.ILaunchApi
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Request
import org.json.JSONObject

object DreFetchConfig {

    private const val TAG = "DREFetchConfig"

    /**
     * Guards start so that the periodic task or the first request is set up only once per process.
     */
    var fetchStarted = false
    var fetchPeriodSeconds = 1800L
    /**
     * Read once when the object is first used. isRmsEnabled relies on it, so a cookie set later
     * does not change that result.
     */
    @Volatile
    private var hasPfbCookie = getPfbCookie(true).isNotEmpty()

    /**
     * Parsed once from the remote "dre_control_config" value and then cached. A parse failure is
     * logged and leaves null, which turns off both delay control and fail retry. Because the
     * instance is reused, the in-place changes to maxTimes and delayTime carry over between calls.
     */
    private val configLazy = lazy {
        try {
            val raw = RemoteConfigProvider.get(StabilityConfigHolder.get(), "dre_control_config", "shopee_dre-android-toggle")
            return@lazy Gson().fromJson(raw, RequestControlConfig::class.java)
        } catch (e: Exception) {
            LogUtils.ex(TAG, e)
        }
        null
    }

    private val prefsLazy = lazy {
        AppContextHolder.get().getSharedPreferences("dpp", Context.MODE_PRIVATE)
    }

    /**
     * A single thread, so the periodic fetch, retries and launch-delayed requests never run at the
     * same time.
     */
    private val schedulerLazy = lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    fun start() {
        if (fetchStarted) return
        fetchStarted = true
        // The stored period is in minutes and is turned into seconds. For example, 30 gives 1800.
        // A missing preference, or missing preferences, gives 0, which means one request and no
        // repeat.
        fetchPeriodSeconds = (getPreferences()?.getInt("dre_rms_fetch_period", 0) ?: 0) * 60L
        if (fetchPeriodSeconds > 0) {
            // Initial delay 0: FetchRunnable runs right away and then every fetchPeriodSeconds.
            schedulerLazy.value.scheduleAtFixedRate(FetchRunnable(), 0, fetchPeriodSeconds, TimeUnit.SECONDS)
        } else {
            scheduleRequest(false, null, "rms")
        }
    }

    /**
     * Returns true only when a retry was scheduled. Callers use false to go on handling the reply
     * as final.
     */
    fun retryOnFailure(
            withPfb: Boolean = false,
            reporter: DownloadReporter? = null,
            source: String = "rms",
            exception: Exception? = null,
            responseCode: Int? = null,
            responseBody: String? = null
    ): Boolean {
        try {
            val failRetryStrategy = configLazy.value?.failRetry
            if (failRetryStrategy == null) {
                return false
            }
            // The three checks are exclusive and tried in order: a thrown exception (only if
            // checkException is set), then the HTTP status, then an "error" field in the body.
            var failed = false
            var errorCode: Int? = null
            if (exception != null && failRetryStrategy.checkException == true) {
                failed = true
            } else if (responseCode != null && matchesCode(responseCode, failRetryStrategy.responseCodes ?: emptyList())) {
                failed = true
            } else if (failRetryStrategy.errorCodes != null) {
                if (responseBody != null) {
                    // Reads the top-level "error" member of the JSON body as an int. A missing or
                    // JSON null member leaves errorCode null, so matchesCode returns false. A body
                    // that is not a JSON object throws and ends in the catch below, which also
                    // returns false.
                    val errorEl = GsonProvider.gson().fromJson(responseBody, JsonElement::class.java)?.asJsonObject?.get("error")
                    if (errorEl != null && errorEl !is JsonNull) {
                        errorCode = errorEl.asInt
                    }
                }
                failed = matchesCode(errorCode, failRetryStrategy.errorCodes ?: emptyList())
            }
            if (!failed) {
                LogUtils.e(TAG, "failRetry not hit $failRetryStrategy, exception $exception, responseCode $responseCode, errorCode $errorCode")
                return false
            }

            val begin = failRetryStrategy.begin
            val end = failRetryStrategy.end
            // Decrements the cached config, so the count is spent for good. Example: maxTimes 3
            // allows three retries, and the fourth failure sees -1 and stops.
            val leftTimes = --failRetryStrategy.maxTimes
            if (begin < 0 || end < 0 || begin > end || leftTimes < 0) {
                LogUtils.i(TAG, "failRetry delay not valid, begin $begin end $end， left times $leftTimes")
                return false
            }
            // The first retry picks a random number of seconds from begin up to but not including
            // end, and keeps it. Every retry then stores double the delay it used. Example: begin
            // 10, end 20, first pick 14, giving delays of 14, 28 and 56 seconds.
            val delay = failRetryStrategy.delayTime ?: (if (begin < end) Random.nextInt(begin, end) else begin).also {
                failRetryStrategy.delayTime = it
            }
            failRetryStrategy.delayTime = delay * 2
            LogUtils.i(TAG, "failRetry delay $delay seconds， left times $leftTimes")
            schedulerLazy.value.schedule(RetryRunnable(withPfb, reporter, source), delay.toLong(), TimeUnit.SECONDS)
            return true
        } catch (ex: Exception) {
            LogUtils.ex(TAG, ex)
        }
        return false
    }

    /**
     * Non-public builds with the cookie always use it. Otherwise it is on unless the remote
     * "dre_use_rms" value is exactly "close", so a missing value also counts as on.
     */
    fun isRmsEnabled(): Boolean {
        return if (BuildConfig2.FOR_PUBLIC.not() && hasPfbCookie) {
            true
        } else {
            "close" != RemoteConfigProvider.get(StabilityConfigHolder.get(), "dre_use_rms", "shopee_dre-android-toggle")
        }
    }

    fun getPreferences(): SharedPreferences? {
        return prefsLazy.value
    }

    /**
     * Public builds skip the lookup when withPfb is set. Otherwise the cookie jar is queried for
     * the with-pfb URL, and the first non-empty "_SPC_PFB" value is returned. Any error, or no
     * match, gives an empty string.
     */
    fun getPfbCookie(withPfb: Boolean): String {
        if (withPfb && BuildConfig2.FOR_PUBLIC) {
            return ""
        }
        try {
            val url = HttpUrl.parse(AppContextHolder.get().config.liveUrlBase + "api/v4/dre/get_dre_modules_with_pfb")
            if (url == null) return ""
            val cookies = NetworkApiProvider.get()?.client?.cookieJar()?.loadForRequest(url) ?: emptyList()
            for (cookie in cookies) {
                if ("_SPC_PFB" == cookie.name() && cookie.value().isNotEmpty()) {
                    return cookie.value()
                }
            }
        } catch (ignore: Throwable) {
        }
        return ""
    }

    /**
     * An entry with a dash is an inclusive range, so "500-599" matches 503. Any other entry must
     * equal the code's decimal text, so "404" matches only 404. A null code never matches.
     */
    fun matchesCode(code: Int?, ranges: List<String>): Boolean {
        if (code == null) {
            return false
        }
        return ranges.any {
            if (it.contains("-")) {
                val range = it.split("-").map { str -> str.trim().toInt() }
                range.size >= 2 && code in range[0]..range[1]
            } else {
                it == code.toString()
            }
        }
    }

    fun requestModules(withPfb: Boolean, reporter: DownloadReporter?, source: String) {
        val config = AppContextHolder.get().config
        // The pfb URL wins over the patch URL. Only the patch URL uses urlBase, while the other
        // two use liveUrlBase.
        val url = if (withPfb) {
            (config.liveUrlBase + "api/v4/dre/get_dre_modules_with_pfb")
        } else if (DREPatchManager.enable) {
            (config.urlBase + "api/v4/dre/get_dre_modules_patch")
        } else {
            (config.liveUrlBase + "api/v4/dre/get_dre_modules")
        }

        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val assetMd5s = DREPatchManager.baseAssetsMd5
        // Stays -1 unless patching is on and a revision was stored. It is passed to the callback
        // so it can reject responses whose revision is not newer.
        var lastFetchRevision = -1L
        var requestBody = "{}"
        if (DREPatchManager.enable) {
            getPreferences()?.let {
                lastFetchRevision = it.getLong("dre_rms_fetch_revision", -1)
            }
            val request = JSONObject()
            // The inner object is turned into a string before it is put under "data". The body
            // therefore looks like {"data":"{\"app\":\"shopee\",...}"} and is not a nested object.
            // "revision" is left out when no revision is stored.
            val requestData = JSONObject().apply {
                put("app", "shopee")
                if (lastFetchRevision >= 0) {
                    put("revision", lastFetchRevision)
                }
                put("modules", JSONObject(assetMd5s))
            }.toString()
            request.put("data", requestData)
            requestBody = request.toString()
        }

        val body = RequestBody.create(mediaType, requestBody)
        val request = Request.Builder()
                .url(url)
                .post(body)
                .build()
        try {
            val startedAt = SystemClock.uptimeMillis()
            // The call is asynchronous: DreManifestCallback gets the result on an OkHttp thread.
            // If the provider or the client is null, nothing is sent and no callback runs.
            NetworkApiProvider.get()?.client?.newCall(request)?.enqueue(DreManifestCallback(startedAt, reporter, withPfb, source, Ref.LongRef().also { it.element = lastFetchRevision }))
        } catch (e: IOException) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Delays the request only when delayControl lists launch types. Otherwise, or when any step
     * below is invalid, it falls through to an immediate requestModules.
     */
    fun scheduleRequest(withPfb: Boolean, reporter: DownloadReporter?, source: String) {
        val delayStrategy = configLazy.value?.delayControl
        val launchTypes = delayStrategy?.launchTypes
        if (delayStrategy != null && launchTypes != null && launchTypes.isNotEmpty()) {
            var launch: String? = null
            // When launch measurement has finished, its launch type is used, and OTHER counts as
            // unknown. Before that, a push wake-up with no activity shown yet counts as
            // "notification".
            if (LuBanSDK.launch().isStartFinished) {
                launch = when (LuBanSDK.launch().appStartFromType) {
                    ILaunchApi.LaunchFromType.ICON -> "icon"
                    ILaunchApi.LaunchFromType.NOTIFICATION -> "notification"
                    ILaunchApi.LaunchFromType.DEEP_LINK -> "deeplink"
                    ILaunchApi.LaunchFromType.OTHER -> null
                }
            } else if (DREDecoupler.messageServiceHandler().isLaunchedByPush() && !ActivityStack.hasActivityShown) {
                launch = "notification"
                LogUtils.i(TAG, "awake by push silently")
            }

            if (launch != null) {
                LogUtils.i(TAG, "launch done, launchType $launch")
                // Launch types that are not listed, a null delayTime, or an invalid range all skip
                // the delay and send the request at once.
                if (launchTypes.contains(launch)) {
                    val delayTime = delayStrategy.delayTime
                    if (delayTime == null) {
                        LogUtils.e(TAG, "delayStrategy.delayTime null")
                    } else {
                        val begin = delayTime.begin
                        val end = delayTime.end
                        if (begin >= 0 && end >= 0 && begin <= end) {
                            // The delay is a random number of seconds from begin up to but not
                            // including end. For example, 5..30 gives 5 to 29 seconds.
                            val delay = if (begin < end) Random.nextInt(begin, end) else begin
                            LogUtils.i(TAG, "launch detect done, begin $begin end $end， random delay ${delay}s to request")
                            schedulerLazy.value.schedule(LaunchDelayRunnable(withPfb, reporter, source), delay.toLong(), TimeUnit.SECONDS)
                            return
                        } else {
                            LogUtils.e(TAG, "launch done, not valid, begin $begin end $end")
                        }
                    }
                } else {
                    LogUtils.i(TAG, "launch detect done, normal request")
                }
            } else {
                // With the launch type still unknown, a LaunchDetectRunnable is scheduled after
                // intervalMS. Each pass through this branch uses one unit of the cached maxTimes.
                // Example: maxTimes 3 with 500 ms allows three scheduled checks, and the fourth
                // pass sends the request.
                val launchDetect = delayStrategy.launchDetect
                if (launchDetect == null) {
                    LogUtils.e(TAG, "delayStrategy.launchDetect null")
                } else {
                    val intervalMS = launchDetect.intervalMS
                    val leftTimes = --launchDetect.maxTimes
                    if (intervalMS < 0 || leftTimes < 0) {
                        LogUtils.e(TAG, "launch detect delay, not valid, intervalMS $intervalMS, times $leftTimes ")
                    } else {
                        LogUtils.i(TAG, "launch detect delay ${intervalMS}ms , times left $leftTimes")
                        schedulerLazy.value.schedule(LaunchDetectRunnable(withPfb, reporter, source), intervalMS.toLong(), TimeUnit.MILLISECONDS)
                        return
                    }
                }
            }
        }

        requestModules(withPfb, reporter, source)
    }

    /**
     * Gson model of the remote request-control JSON. maxTimes and delayTime are mutable because
     * the scheduling code changes them as runtime counters.
     */
    data class RequestControlConfig(
            @SerializedName("delayControl")
            val delayControl: DelayControl? = null,
            @SerializedName("failRetry")
            val failRetry: FailControl? = null
    ) {
        data class DelayControl(
                @SerializedName("launchTypes")
                val launchTypes: List<String>? = null,
                @SerializedName("launchDetect")
                val launchDetect: LaunchDetect? = null,
                @SerializedName("delayTime")
                val delayTime: DelayTime? = null
        ) {
            data class LaunchDetect(
                    @SerializedName("intervalMS")
                    val intervalMS: Int = 0,
                    @SerializedName("maxTimes")
                    var maxTimes: Int = 0
            )

            data class DelayTime(
                    @SerializedName("begin")
                    val begin: Int = 0,
                    @SerializedName("end")
                    val end: Int = 0
            )
        }

        /**
         * begin and end are the bounds in seconds for the first random retry delay. responseCodes
         * and errorCodes take entries that matchesCode understands. delayTime holds the next retry
         * delay.
         */
        data class FailControl(
                @SerializedName("begin")
                val begin: Int = 0,
                @SerializedName("end")
                val end: Int = 0,
                @SerializedName("maxTimes")
                var maxTimes: Int = 0,
                @SerializedName("checkException")
                val checkException: Boolean? = false,
                @SerializedName("responseCodes")
                val responseCodes: List<String>? = null,
                @SerializedName("errorCodes")
                val errorCodes: List<String>? = null,
                var delayTime: Int? = null
        )
    }

}
