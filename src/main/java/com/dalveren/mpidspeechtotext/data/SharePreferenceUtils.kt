/*
 * Stores per-app-ID speech configurations as JSON strings, plus one MD5 value, in a single private
 * SharedPreferences file opened lazily. getAppIDConfigModel reads a SpeechConfig back and falls
 * back to one of two built-in defaults when nothing is stored or reading fails.
 * setAppIDConfigModel writes the Gson form that the reader parses.
 */
package com.dalveren.mpidspeechtotext.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.dalveren.mpidspeechtotext.STTEngineImpl
import kotlin.g

internal object SharePreferenceUtils {
  private const val SHARED_PREFERENCES_NAME: String = "stt_model_downloader"
  private const val MD5_KEY: String = "md5"

  /**
   * Opened on first use, so STTEngineImpl.globalContext must be set by then or the !! throws.
   */
  private val sharedPreferences: SharedPreferences by lazy {
    STTEngineImpl.globalContext!!.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
  }
  private val config10089: SpeechConfig by lazy {
    SpeechConfig(
      frameDuration = 256,
      maxInputDuration = 30000,
      endSpeechDuration = 3000,
      configVersion = "search_default_1217",
      closeTimeout = 2000,
      threshold = 0.5f,
      negThreshold = 0.35f,
      minSilenceDuration = 512,
      minSpeechDuration = 256,
      maxSpeechDuration = 29952,
      speechPad = 256,
      speechPadEnd = 256
    )
  }
  private val config10090: SpeechConfig by lazy {
    SpeechConfig(
      frameDuration = 10000,
      maxInputDuration = 300000,
      endSpeechDuration = 0,
      configVersion = "stt_default_1217",
      closeTimeout = 60000,
      threshold = 0.4f,
      negThreshold = 0.25f,
      minSilenceDuration = 512,
      minSpeechDuration = 256,
      maxSpeechDuration = 29952,
      speechPad = 256,
      speechPadEnd = 256
    )
  }

  fun getAppIDConfig(appid: String): String {
    return sharedPreferences.getString(appid, "") ?: ""
  }

  /**
   * Example: nothing stored for "10090" gives config10090, nothing stored for "123" gives
   * config10089, and malformed JSON for "10090" is logged and still yields config10089.
   */
  fun getAppIDConfigModel(appid: String): SpeechConfig {
    return try {
      val config = getAppIDConfig(appid)
      if (config.isEmpty()) {
        if (appid == "10090") {
          config10090
        } else {
          config10089
        }
      } else {
        gson.fromJson<SpeechConfig>(config, SpeechConfig::class.java)
      }
    } catch (e: Exception) {
      g.b(e)
      config10089
    }
  }

  private val gson = Gson()

  fun setAppIDConfig(appid: String, config: String) {
    // edit without arguments applies the change asynchronously.
    sharedPreferences.edit {
      putString(appid, config)
    }
  }

  /**
   * If toJson throws, an empty string is stored, and getAppIDConfigModel later treats it as unset
   * and returns a default.
   */
  fun setAppIDConfigModel(appid: String, config: SpeechConfig) {
    setAppIDConfig(
      appid,
      try {
        gson.toJson(config)
      } catch (e: Exception) {
        g.b(e)
        ""
      }
    )
  }

  fun updateMD5(md5: String) {
    sharedPreferences.edit {
      putString(MD5_KEY, md5)
    }
  }

  fun getMD5(): String {
    return sharedPreferences.getString(MD5_KEY, "") ?: ""
  }
}
