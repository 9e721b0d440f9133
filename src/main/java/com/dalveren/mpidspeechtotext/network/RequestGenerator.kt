/*
 * Builds the signed OkHttp request that opens the speech-recognition WebSocket. createRequest
 * chooses the server URL from env and country, and reads user type, cookie and user agent from the
 * listener. It then calls assembleAuthUrl, which signs host, timestamp, region and request line
 * with HMAC-SHA256. The signature and the other parameters are appended as a URL-encoded query
 * string.
 */
package com.dalveren.mpidspeechtotext.network

import android.util.Base64
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.STTListener
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Request

object RequestGenerator {

    private fun assembleAuthUrl(
        serverUrl: String,
        appKey: String,
        secretKey: String,
        region: String,
        timestamp: Long,
        userType: String,
        entryPoint: String,
        bizAuth: String = ""
    ): String {
        val url: URL
        try {
            // java.net.URL does not know the wss scheme, so it is swapped here only to read host
            // and path, and the returned URL keeps the original serverUrl.
            url = URL(serverUrl.replace(Regex("^wss://"),"https://"))
        } catch (e: Exception) {
            println("Error parsing URL: ${e.message}")
            return ""
        }

        // Four lines joined with newlines, for example "host: h\ntimestamp: 123\nregion: r\nGET
        // /v1/real-time-asr HTTP/1.1".
        val signatureString: String = listOf<String>(
            "host: ${url.host}",
            "timestamp: $timestamp",
            "region: $region",
            "${"GET"} ${"${url.path}"} HTTP/1.1"
        ).joinToString("\n")

        val sign = hmacSha256Hex(secretKey, signatureString)

        // NO_WRAP keeps line breaks out of the Base64 value, which goes into the query string.
        val authorization = Base64.encodeToString(
            "app_key=\"$appKey\", algorithm=\"hmac-sha256\", headers=\"host timestamp region request-line\", signature=\"$sign\"".toByteArray(),
            Base64.NO_WRAP
        )

        // mutableMapOf keeps insertion order, so the query order is fixed. biz_auth is added only
        // when it is non-empty, with a "Bearer " prefix.
        val params = mutableMapOf<String, String>().apply {
            put("host", url.host)
            put("timestamp", timestamp.toString())
            put("region", region)
            put("authorization", authorization)
            put("user_type",userType)
            put("entry_point", entryPoint)
            if (bizAuth.isNotEmpty()) put("biz_auth", "Bearer $bizAuth")
        }

        // 手动构建查询字符串，确保参数值被正确编码
        val encodedParams = params.map { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }.joinToString("&")

        return "$serverUrl?$encodedParams"
    }

    private fun getServerUrl(env: String, isChina: Boolean): String {
        // Locale.ROOT keeps the lowercasing from depending on the device locale, and any unknown
        // env falls to the last URL.
        val url = when(env.lowercase(Locale.ROOT)){
            "uat" -> "wss://asr.uat.vendor.example/v1/real-time-asr"
            "test" -> "wss://asr.test.vendor.example/v1/real-time-asr"
            else -> "wss://asr.vendor.example/v1/real-time-asr"
        }
        // Replaces every occurrence of ".com" in the chosen URL.
        return if(isChina) url.replace(".com",".cn") else url
    }

    private fun hmacSha256Hex(secretKey: String, message: String): String {
        val secretKeySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)
        val hmacBytes = mac.doFinal(message.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, with negative bytes such as -1 giving "ff",
        // so the 32-byte MAC yields 64 characters.
        return hmacBytes.joinToString("") { "%02x".format(it) }
    }

    fun createRequest(config: STTEngineConfig, appId: String, listener: STTListener?): Request {
        // A listener value that is missing or is not a String becomes an empty string.
        val user_type = listener?.onGetParameters("user_type") as? String ?: ""
        val cookie = listener?.onGetParameters("cookie") as? String ?: ""
        val userAgent = listener?.onGetParameters("user_agent") as? String ?: ""

        val authUrl = assembleAuthUrl(
            getServerUrl(config.env, config.localeCountry == "CN"),
            appId, config.secretKey, config.region, System.currentTimeMillis(),user_type, config.entryPoint, config.bizAuth)

        // The Cookie and User-Agent headers are always set, even when their values are empty.
        return Request.Builder().url(authUrl)
            .header("Cookie",cookie).header("User-Agent",userAgent).build()
    }

}
